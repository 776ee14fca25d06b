package app.schedule;



/**
 * Represents one ad row in a schedule list, identified by its position and placement type. The key
 * is built from the index alone, while equality and hashing use both index and placement.
 */
public final class AdSlotItem implements ScheduleItem {

    public final int index;

    public final AdPlacementTypes placement;

    public final String key;

    public AdSlotItem(int i, AdPlacementTypes adPlacement) {
        this.index = i;
        this.placement = adPlacement;
        // For example, index 3 gives the key "ad-3". Two items with the same index and different
        // placements share a key but are not equal.
        this.key = "ad-" + i;
    }

    @Override
    public String getKey() {
        return this.key;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AdSlotItem)) {
            return false;
        }
        AdSlotItem other = (AdSlotItem) obj;
        if (this.index != other.index) {
            return false;
        }
        return this.placement == other.placement;
    }

    @Override
    public final int hashCode() {
        // 31 times the index hash plus the placement hash, built from exactly the two fields that
        // equals compares.
        return this.placement.hashCode() + (Integer.hashCode(this.index) * 31);
    }

    @Override
    public final String toString() {
        return "Ad(index=" + this.index + ", placement=" + this.placement + ")";
    }
}
