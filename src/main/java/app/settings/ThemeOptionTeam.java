/*
 * Wraps a team id as an OptionValue whose equality and hash depend only on that id. Two instances
 * with the same id are therefore interchangeable as set members or map keys.
 */
package app.settings;

/**
 * Theme option tied to a team, identified by the team's id.
 */
public final class ThemeOptionTeam implements OptionValue {

    /** Team id. */
    public final int teamId;

    public ThemeOptionTeam(int teamId) {
        this.teamId = teamId;
    }

    @Override public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ThemeOptionTeam)) return false;
        ThemeOptionTeam that = (ThemeOptionTeam) other;
        return this.teamId == that.teamId;
    }

    @Override public final int hashCode() { return Integer.hashCode(teamId); }

    @Override public final String toString() {
        // Prints the field under the name id, for example ThemeOptionTeam(id=5).
        return "ThemeOptionTeam(id=" + teamId + ")";
    }
}
