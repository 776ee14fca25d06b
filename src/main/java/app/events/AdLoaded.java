/*
 * Destination named ad_loaded, exposed as the shared INSTANCE.
 */
package app.events;

public final class AdLoaded extends Destination {
    public static final AdLoaded INSTANCE = new AdLoaded("ad_loaded");

    public AdLoaded(String name) {
        super(name);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Any other AdLoaded is equal, even one created with a different name, because no field is
        // compared, and all share one constant hash.
        if (!(other instanceof AdLoaded)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 1409031842;
    }

    public String toString() {
        return "AdLoaded";
    }
}
