/*
 * Destination with a shared INSTANCE named standings; toString gives Standings.
 */
package app.events;

public final class Standings extends Destination {
    public static final Standings INSTANCE = new Standings("standings");

    public Standings(String name) {
        super(name);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Equality needs only a matching type; the name field is never read, and the hash is a
        // fixed constant.
        if (!(other instanceof Standings)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 975887041;
    }

    public String toString() {
        return "Standings";
    }
}
