/*
 * Destination with a shared INSTANCE named team_favorite_added; toString returns
 * TeamFavoriteAdded.
 */
package app.events;

public final class TeamFavoriteAdded extends Destination {
    public static final TeamFavoriteAdded INSTANCE = new TeamFavoriteAdded("team_favorite_added");

    public TeamFavoriteAdded(String name) {
        super(name);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Equality depends on the type alone, so the name a TeamFavoriteAdded was built with never
        // changes the result or its constant hash.
        if (!(other instanceof TeamFavoriteAdded)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return -2140805619;
    }

    public String toString() {
        return "TeamFavoriteAdded";
    }
}
