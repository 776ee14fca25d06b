/*
 * Supplies the shared TipStateSerializer instance as the serializer.
 */
package app.scores;

import kotlinx.serialization.KSerializer;

public final class TeamSerializerHolder {
    public final KSerializer serializer() {
        return TipStateSerializer.instance;
    }
}
