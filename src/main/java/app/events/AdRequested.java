/*
 * Destination with a shared INSTANCE named ad_requested; equality, hash and toString ignore that
 * name entirely.
 */
package app.events;

public final class AdRequested extends Destination {
    public static final AdRequested INSTANCE = new AdRequested("ad_requested");

    public AdRequested(String name) {
        super(name);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The type check is the whole test, so every AdRequested equals every other and all share
        // one constant hash.
        if (!(other instanceof AdRequested)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 1051609009;
    }

    public String toString() {
        return "AdRequested";
    }
}
