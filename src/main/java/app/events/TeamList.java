/*
 * Destination with a shared INSTANCE named team_list; toString returns TeamList.
 */
package app.events;

public final class TeamList extends Destination {
    public static final TeamList INSTANCE = new TeamList("team_list");

    public TeamList(String name) {
        super(name);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Type alone settles equality, so TeamList objects with different names compare equal and
        // share one hash.
        if (!(other instanceof TeamList)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return -179021759;
    }

    public String toString() {
        return "TeamList";
    }
}
