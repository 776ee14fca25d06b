/*
 * Hands out TeamSerializer.INSTANCE as this companion's serializer.
 */
package app.scores;

import serialization.KSerializer;

public final class SessionIdCompanion {
    public final KSerializer serializer() {
        return TeamSerializer.INSTANCE;
    }
}
