/*
 * Destination with a shared INSTANCE named notification_saved, with toString NotificationSaved and
 * a constant hash.
 */
package app.events;

public final class NotificationSaved extends Destination {
    public static final NotificationSaved INSTANCE = new NotificationSaved("notification_saved");

    public NotificationSaved(String name) {
        super(name);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The type check is the entire comparison; two NotificationSaved objects with different
        // names are still equal, matching the shared constant hash.
        if (!(other instanceof NotificationSaved)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 1698791682;
    }

    public String toString() {
        return "NotificationSaved";
    }
}
