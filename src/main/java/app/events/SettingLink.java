/*
 * Destination with a shared INSTANCE named setting_link whose equals and hashCode disregard the
 * name.
 */
package app.events;

public final class SettingLink extends Destination {
    public static final SettingLink INSTANCE = new SettingLink("setting_link");

    public SettingLink(String name) {
        super(name);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Any SettingLink matches here, even one created with a different name, and all share the
        // same hash.
        if (!(other instanceof SettingLink)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return -1086640240;
    }

    public String toString() {
        return "SettingLink";
    }
}
