/*
 * Destination with a shared INSTANCE named draft; toString also returns Draft.
 */
package app.events;

public final class Draft extends Destination {
    public static final Draft INSTANCE = new Draft("draft");

    public Draft(String name) {
        super(name);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // No field comparison follows the type check, so instances differing only in name still
        // compare equal, and the hash is constant.
        if (!(other instanceof Draft)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return -928144453;
    }

    @Override
    public String toString() {
        return "Draft";
    }
}
