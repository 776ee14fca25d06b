package app.settings;

/**
 * An option for a settings selector: a display label and the value it stands for.
 */
public final class SettingsOption {

    /** Display label */
    public final String label;

    /** Actual value */
    public final Enum value;

    public SettingsOption(String label, Enum value) {
        this.label = label;
        this.value = value;
    }

    @Override public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SettingsOption)) return false;
        SettingsOption that = (SettingsOption) other;
        // Both fields are dereferenced, so a null label or value here throws NullPointerException.
        return this.label.equals(that.label) && this.value.equals(that.value);
    }

    /**
     * Computed as label hash * 31 + value hash over the same fields equals compares, and also
     * throws on a null field.
     */
    @Override public final int hashCode() { return label.hashCode() * 31 + value.hashCode(); }

    @Override public final String toString() {
        return "SettingsOption(label=" + label + ", value=" + value + ")";
    }
}
