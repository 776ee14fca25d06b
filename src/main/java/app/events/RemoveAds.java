/*
 * Destination with a shared INSTANCE named remove_ads; toString gives RemoveAds.
 */
package app.events;

public final class RemoveAds extends Destination {
    public static final RemoveAds INSTANCE = new RemoveAds("remove_ads");

    public RemoveAds(String name) {
        super(name);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // No field is compared after this test, so all RemoveAds objects are equal and share one
        // constant hash.
        if (!(other instanceof RemoveAds)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 221222566;
    }

    public String toString() {
        return "RemoveAds";
    }
}
