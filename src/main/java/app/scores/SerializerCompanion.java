/*
 * Hands out the single ThemeSerializer.INSTANCE whenever a serializer is requested.
 */
package app.scores;

import serialization.KSerializer;

public final class SerializerCompanion {
    public final KSerializer serializer() {
        return ThemeSerializer.INSTANCE;
    }
}
