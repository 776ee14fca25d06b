package app.events;

/**
 * Equality ignores the name: any BririRo equals any other, and toString gives BririRo, not
 * stat_leaders.
 */
public final class BririRo extends Destination {
    public static final BririRo INSTANCE = new BririRo("stat_leaders");

    public BririRo(String name) {
        super(name);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BririRo)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return -855337424;
    }

    public String toString() {
        return "BririRo";
    }
}
