/*
 * Destination for a failed ad, with a shared INSTANCE named ad_failed and toString AdFailed.
 */
package app.events;

public final class AdFailed extends Destination {
    public static final AdFailed INSTANCE = new AdFailed("ad_failed");

    public AdFailed(String name) {
        super(name);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The name is never compared, so AdFailed objects built with different names still count
        // as equal.
        if (!(other instanceof AdFailed)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 1224573658;
    }

    public String toString() {
        return "AdFailed";
    }
}
