/*
 * Destination always named stat_leaders_details that carries a tab index and a stat index;
 * equality, hash and toString use both indexes and ignore the name.
 */
package app.events;

public final class StatLeaderDetails extends Destination {
    public final int tabIndex;
    public final int statIndex;

    public StatLeaderDetails(
            int tabIndex,
            int statIndex) {
        super("stat_leaders_details");
        this.tabIndex = tabIndex;
        this.statIndex = statIndex;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StatLeaderDetails)) {
            return false;
        }
        StatLeaderDetails otherStatLeaderDetails = (StatLeaderDetails) other;
        // The tab index is compared first; the stat index is checked only when the tabs match.
        if (tabIndex != otherStatLeaderDetails.tabIndex) {
            return false;
        }
        return statIndex == otherStatLeaderDetails.statIndex;
    }

    public int hashCode() {
        // Integer.hashCode returns the value itself, so tabIndex 2 and statIndex 5 give 2 * 31 + 5
        // = 67.
        int result = Integer.hashCode(tabIndex) * 31;
        result += Integer.hashCode(statIndex);
        return result;
    }

    public String toString() {
        return "StatLeaderDetails(tabIndex=" + tabIndex + ", statIndex=" + statIndex + ")";
    }
}
