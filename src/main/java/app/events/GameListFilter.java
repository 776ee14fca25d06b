/*
 * Destination with a shared INSTANCE named game_list_filter; toString gives GameListFilter.
 */
package app.events;

public final class GameListFilter extends Destination {
    public static final GameListFilter INSTANCE = new GameListFilter("game_list_filter");

    public GameListFilter(String name) {
        super(name);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Equality is decided by the type check alone, so every GameListFilter equals every other
        // and hashes to the same constant.
        if (!(other instanceof GameListFilter)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return -575546270;
    }

    public String toString() {
        return "GameListFilter";
    }
}
