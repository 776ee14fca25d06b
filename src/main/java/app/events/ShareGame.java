/*
 * Destination with a shared INSTANCE named share_game; toString returns ShareGame.
 */
package app.events;

public final class ShareGame extends Destination {
    public static final ShareGame INSTANCE = new ShareGame("share_game");

    public ShareGame(String name) {
        super(name);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Only the class is tested, so ShareGame instances with differing names are still equal.
        if (!(other instanceof ShareGame)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return -1811366121;
    }

    public String toString() {
        return "ShareGame";
    }
}
