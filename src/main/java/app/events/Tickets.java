/*
 * Destination with a shared INSTANCE named tickets; toString returns Tickets.
 */
package app.events;

public final class Tickets extends Destination {
    public static final Tickets INSTANCE = new Tickets("tickets");

    public Tickets(String name) {
        super(name);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Any Tickets object is equal to any other, since nothing but the type is checked, and all
        // hash alike.
        if (!(other instanceof Tickets)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 1139351309;
    }

    public String toString() {
        return "Tickets";
    }
}
