/*
 * Shown event with a shared INSTANCE named app_update_shown, a ShownEvent rather than a direct
 * Destination subclass.
 */
package app.events;

public final class AppUpdateShown extends ShownEvent {
    public static final AppUpdateShown INSTANCE = new AppUpdateShown("app_update_shown");

    public AppUpdateShown(String name) {
        super(name);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AppUpdateShown)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return -631769969;
    }

    /**
     * Returns AppUpdate, which matches neither the class name nor the name field passed to the
     * constructor.
     */
    @Override
    public String toString() {
        return "AppUpdate";
    }
}
