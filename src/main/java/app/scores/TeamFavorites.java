/*
 * Stateless singleton team type for the favorites list; every instance is equal, and its
 * serializer is created on first use and then reused.
 */
package app.scores;

import app.factory.ServiceFactory;
import app.serialization.SerialName;
import app.serialization.Serializable2;
import kotlinx.serialization.KSerializer;
import app.util.AppHelpersKt;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

@SerialName("favorites")
@Serializable2
public final class TeamFavorites implements TeamType, StateHolder {

    public static final TeamFavorites INSTANCE = new TeamFavorites();

    /**
     * Requests PUBLICATION mode, under which several threads may run the ServiceFactory
     * initializer at once but only the first published value is kept.
     */
    public static final Object serializerLazy = AppHelpersKt.lazy(LazyThreadSafetyMode.PUBLICATION, new ServiceFactory(24));

    public final KSerializer serializer() {
        Object value = ((Lazy) serializerLazy).getValue();
        return (KSerializer) value;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof TeamFavorites;
    }

    public final int hashCode() {
        // A constant hash matches equals, which accepts any TeamFavorites.
        return -1045792327;
    }

    public final String toString() {
        return "TeamFavorites";
    }
}
