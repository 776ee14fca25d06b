/*
 * Destination with a shared INSTANCE named setting; toString returns Setting.
 */
package app.events;

public final class Setting extends Destination {
    public static final Setting INSTANCE = new Setting("setting");

    public Setting(String name) {
        super(name);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Beyond this type test nothing is compared, so every Setting equals every other and
        // hashes to one constant.
        if (!(other instanceof Setting)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 153302646;
    }

    public String toString() {
        return "Setting";
    }
}
