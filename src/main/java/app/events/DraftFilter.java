/*
 * Destination with a shared INSTANCE named draft_filter, with a class-only equality test and a
 * fixed hash.
 */
package app.events;

public final class DraftFilter extends Destination {
    public static final DraftFilter INSTANCE = new DraftFilter("draft_filter");

    public DraftFilter(String name) {
        super(name);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Passing this check alone makes the objects equal; the name field never takes part.
        if (!(other instanceof DraftFilter)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return -1941806317;
    }

    @Override
    public String toString() {
        return "DraftFilter";
    }
}
