/*
 * Destination with a shared INSTANCE named purchase; toString returns Purchase, not Purchase2.
 */
package app.events;

public final class Purchase2 extends Destination {
    public static final Purchase2 INSTANCE = new Purchase2("purchase");

    public Purchase2(String name) {
        super(name);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Equality checks only that the other object is a Purchase2, so the name never matters.
        if (!(other instanceof Purchase2)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 766108059;
    }

    public String toString() {
        return "Purchase";
    }
}
