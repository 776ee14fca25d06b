/*
 * Returns the serializer held lazily in ThemeDataLegacySerializer.lazySerializer, cast to
 * KSerializer.
 */
package app.scores;

import serialization.KSerializer;
import stdlib.LazyValue;

public final class LazySerializerCompanion {
    public final KSerializer serializer() {
        return (KSerializer) ((LazyValue) ThemeDataLegacySerializer.lazySerializer).getValue();
    }
}
