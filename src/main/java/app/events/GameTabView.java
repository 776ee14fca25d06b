/*
 * Destination with a shared INSTANCE named game_tab_view whose equality and hash ignore the name.
 */
package app.events;

public final class GameTabView extends Destination {
    public static final GameTabView INSTANCE = new GameTabView("game_tab_view");

    public GameTabView(String name) {
        super(name);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Any GameTabView passes, even one built with another name, so equals cannot tell
        // instances apart.
        if (!(other instanceof GameTabView)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 1643681966;
    }

    public String toString() {
        return "GameTabView";
    }
}
