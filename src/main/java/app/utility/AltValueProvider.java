/*
 * One shared instance whose altValue forwards each call to ValueDefaults.altValue.
 */
package app.utility;

import app.render.ValueDefaults;

public final class AltValueProvider {
    public static final AltValueProvider instance = new AltValueProvider();

    public final int altValue() {
        return ValueDefaults.altValue();
    }
}
