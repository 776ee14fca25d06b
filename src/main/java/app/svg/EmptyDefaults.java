/*
 * One shared Options instance, built with null and 2 when the class loads.
 */
package app.svg;

import app.options.Options;

public abstract class EmptyDefaults {
    public static final Options empty = new Options(null, 2);
}
