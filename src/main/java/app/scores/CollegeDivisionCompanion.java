/*
 * Supplies CollegeDivisionWrapperSerializer.INSTANCE as the serializer for CollegeDivisionSetting.
 */
package app.scores;

import serialization.KSerializer;

public final class CollegeDivisionCompanion {
    public final KSerializer serializer() {
        return CollegeDivisionWrapperSerializer.INSTANCE;
    }
}
