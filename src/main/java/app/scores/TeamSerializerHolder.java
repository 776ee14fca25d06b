package app.scores;

import app.serialization.Serializer;

public final class TeamSerializerHolder {
    /**
     * Every call returns the one shared TipStateSerializer instance.
     */
    public final Serializer serializer() {
        return TipStateSerializer.instance;
    }
}
