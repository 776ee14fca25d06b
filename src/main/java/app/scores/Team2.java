/*
 * Serializable team reference identified only by its integer id, registered under the serial name
 * team. The constructor takes a mask of the fields present in the decoded input. Equality, hashing
 * and text all come from teamId.
 */
package app.scores;

import app.serialization.SerialName;
import app.serialization.Serializable2;
import app.serialinternal.SerializationUtil;
import app.text.StringFormat;

@SerialName("team")
@Serializable2
public final class Team2 implements TeamType, StateHolder {
    public static final Team2Companion Companion = new Team2Companion();
    public final int teamId;

    /**
     * For example, seenMask 1 stores teamId, while seenMask 0 or 2 fails with the serializer
     * descriptor.
     */
    public Team2(int seenMask, int teamId) {
        // teamId is required in the decoded input
        if (1 != (seenMask & 1)) {
            SerializationUtil.throwMissingField(seenMask, 1, Team2Serializer.instance.getDescriptor());
            // If throwMissingField ever returned, throwing null raises a NullPointerException, so
            // construction never goes on without teamId.
            throw null;
        }
        this.teamId = teamId;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Team2)) {
            return false;
        }
        return this.teamId == ((Team2) obj).teamId;
    }

    public final int hashCode() {
        return Integer.hashCode(this.teamId);
    }

    public final String toString() {
        return StringFormat.concat(this.teamId, "Team(teamId=", ")");
    }
}
