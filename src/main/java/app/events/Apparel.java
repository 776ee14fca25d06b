/*
 * Destination with a shared INSTANCE named apparel; its toString is the capitalised Apparel.
 */
package app.events;

public final class Apparel extends Destination {
    public static final Apparel INSTANCE = new Apparel("apparel");

    public Apparel(String name) {
        super(name);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Equality rests on the type alone, so the name passed to the constructor never affects
        // the result.
        if (!(other instanceof Apparel)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 1668774495;
    }

    public String toString() {
        return "Apparel";
    }
}
