/*
 * Destination with a shared INSTANCE named schedule, with toString Schedule.
 */
package app.events;

public final class Schedule extends Destination {
    public static final Schedule INSTANCE = new Schedule("schedule");

    public Schedule(String name) {
        super(name);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Type alone decides equality, so a Schedule made with a different name still equals
        // INSTANCE.
        if (!(other instanceof Schedule)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 791870013;
    }

    public String toString() {
        return "Schedule";
    }
}
