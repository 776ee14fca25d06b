/*
 * Destination with a shared INSTANCE named team_favorite_banner, compared by class only and hashed
 * to a constant.
 */
package app.events;

public final class TeamFavoriteBanner extends Destination {
    public static final TeamFavoriteBanner INSTANCE = new TeamFavoriteBanner("team_favorite_banner");

    public TeamFavoriteBanner(String name) {
        super(name);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Every TeamFavoriteBanner passes once this check succeeds, whatever name its constructor
        // received.
        if (!(other instanceof TeamFavoriteBanner)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return -1914299457;
    }

    public String toString() {
        return "TeamFavoriteBanner";
    }
}
