/*
 * A serializable team-type setting identified by an int division id; two instances are equal
 * exactly when their ids match, and the hash code is the id's.
 */
package app.scores;

import app.serialization.SerialName;
import serialization.Serializable;
import serialplugin.SerializationUtil;
import textformat.StringFormat;

@SerialName("division")
@Serializable
public final class DivisionSetting implements TeamType, SettingKey {
    public static final DivisionCompanion Companion = new DivisionCompanion();
    public final int divisionId;

    public DivisionSetting(int i, int divisionId) {
        // Requires bit 0 of the presence mask; with i=0 the division id counts as missing and
        // throwMissingField reports it.
        if (1 != (i & 1)) {
            SerializationUtil.throwMissingField(i, 1, DivisionSerializer.INSTANCE.getDescriptor());
            // If throwMissingField ever returns, this still aborts construction.
            throw null;
        }
        this.divisionId = divisionId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof DivisionSetting) {
                DivisionSetting setting = (DivisionSetting) other;
                return divisionId == setting.divisionId;
            }

            return false;


        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(divisionId);
    }

    @Override
    public final String toString() {
        return StringFormat.format(divisionId, "Division(divisionId=", ")");
    }
}
