/*
 * Destination always named news that carries a showingTeams flag; equality, hash and toString
 * depend only on that flag.
 */
package app.events;

public final class News extends Destination {
    public final boolean showingTeams;

    public News(
            boolean showingTeams) {
        super("news");
        this.showingTeams = showingTeams;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof News)) {
            return false;
        }
        News otherNews = (News) other;
        return showingTeams == otherNews.showingTeams;
    }

    public int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so the two states always hash
        // differently.
        return Boolean.hashCode(showingTeams);
    }

    public String toString() {
        return "News(showingTeams=" + showingTeams + ")";
    }
}
