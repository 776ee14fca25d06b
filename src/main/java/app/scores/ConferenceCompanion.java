/*
 * Supplies ConferenceSerializer.INSTANCE as the serializer for ConferenceSetting.
 */
package app.scores;

import serialization.KSerializer;

public final class ConferenceCompanion {
    public final KSerializer serializer() {
        return ConferenceSerializer.INSTANCE;
    }
}
