/*
 * Shown event with a shared INSTANCE named consent_shown, extending ShownEvent and so indirectly
 * Destination.
 */
package app.events;

public final class ConsentShown extends ShownEvent {
    public static final ConsentShown INSTANCE = new ConsentShown("consent_shown");

    public ConsentShown(String name) {
        super(name);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Any ConsentShown equals any other regardless of name; toString shortens to Consent,
        // dropping the Shown suffix.
        if (!(other instanceof ConsentShown)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return -1799372897;
    }

    @Override
    public String toString() {
        return "Consent";
    }
}
