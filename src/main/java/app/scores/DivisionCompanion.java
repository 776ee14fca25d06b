/*
 * Supplies DivisionSerializer.INSTANCE as the serializer for DivisionSetting.
 */
package app.scores;

import serialization.KSerializer;

public final class DivisionCompanion {
    public final KSerializer serializer() {
        return DivisionSerializer.INSTANCE;
    }
}
