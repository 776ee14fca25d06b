package app.utility;

import app.render.ValueDefaults;

/**
 * One shared instance whose defaultValue forwards each call to ValueDefaults.defaultValue, with no
 * caching.
 */
public final class DefaultValueProvider {
    public static final DefaultValueProvider instance = new DefaultValueProvider();

    public final int defaultValue() {
        return ValueDefaults.defaultValue();
    }
}
