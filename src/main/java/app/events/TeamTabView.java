/*
 * Destination with a shared INSTANCE named team_tab_view with class-based equality and a constant
 * hash.
 */
package app.events;

public final class TeamTabView extends Destination {
    public static final TeamTabView INSTANCE = new TeamTabView("team_tab_view");

    public TeamTabView(String name) {
        super(name);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Once the other object is a TeamTabView the answer is true; the name is never compared.
        if (!(other instanceof TeamTabView)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 244294627;
    }

    public String toString() {
        return "TeamTabView";
    }
}
