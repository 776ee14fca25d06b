/*
 * Shown event with a shared INSTANCE named review_reminder_shown, subclassing ShownEvent rather
 * than Destination directly.
 */
package app.events;

public final class ReviewReminderShown extends ShownEvent {
    public static final ReviewReminderShown INSTANCE = new ReviewReminderShown("review_reminder_shown");

    public ReviewReminderShown(String name) {
        super(name);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ReviewReminderShown)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 1283830981;
    }

    /**
     * Returns ReviewReminder without the Shown suffix; equality likewise ignores the name and
     * checks only the type.
     */
    @Override
    public String toString() {
        return "ReviewReminder";
    }
}
