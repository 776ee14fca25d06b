/*
 * Destination with a shared INSTANCE named team_favorite_removed; toString returns
 * TeamFavoriteRemoved.
 */
package app.events;

public final class TeamFavoriteRemoved extends Destination {
    public static final TeamFavoriteRemoved INSTANCE = new TeamFavoriteRemoved("team_favorite_removed");

    public TeamFavoriteRemoved(String name) {
        super(name);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // No fields are compared after the type check, so all TeamFavoriteRemoved objects are
        // equal, consistent with the single constant hash.
        if (!(other instanceof TeamFavoriteRemoved)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return -2079912403;
    }

    public String toString() {
        return "TeamFavoriteRemoved";
    }
}
