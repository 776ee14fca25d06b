/*
 * A serializable team-type setting identified by an int conference id; equality and hash code
 * depend only on that id, so two settings with id 5 match in sets and maps.
 */
package app.scores;

import app.serialization.SerialName;
import serialization.Serializable;
import serialplugin.SerializationUtil;
import textformat.StringFormat;

@SerialName("conference")
@Serializable
public final class ConferenceSetting implements TeamType, SettingKey {
    public static final ConferenceCompanion Companion = new ConferenceCompanion();
    public final int conferenceId;

    public ConferenceSetting(int i, int conferenceId) {
        // The mask's lowest bit must be set: i=1 keeps conferenceId, i=0 makes throwMissingField
        // report it against ConferenceSerializer's descriptor.
        if (1 != (i & 1)) {
            SerializationUtil.throwMissingField(i, 1, ConferenceSerializer.INSTANCE.getDescriptor());
            // Ends with a NullPointerException if throwMissingField ever returns.
            throw null;
        }
        this.conferenceId = conferenceId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ConferenceSetting) {
                ConferenceSetting setting = (ConferenceSetting) other;
                return conferenceId == setting.conferenceId;
            }

            return false;


        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(conferenceId);
    }

    @Override
    public final String toString() {
        return StringFormat.format(conferenceId, "Conference(conferenceId=", ")");
    }
}
