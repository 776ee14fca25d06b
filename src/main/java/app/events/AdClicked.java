/*
 * Destination with a shared INSTANCE named ad_tapped, while toString returns AdClicked.
 */
package app.events;

public final class AdClicked extends Destination {
    public static final AdClicked INSTANCE = new AdClicked("ad_tapped");

    public AdClicked(String name) {
        super(name);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Equality checks only the class, so any two AdClicked objects are equal whatever name
        // each holds.
        if (!(other instanceof AdClicked)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 1254192426;
    }

    public String toString() {
        return "AdClicked";
    }
}
