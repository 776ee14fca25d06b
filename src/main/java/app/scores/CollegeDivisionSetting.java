/*
 * A serializable team-type setting that holds one CollegeDivision; it is built from decoded data
 * with a presence mask, and two settings are equal when they hold the same division.
 */
package app.scores;

import app.serialization.SerialName;
import serialization.Serializable;
import com.selterex.domain.model.league.CollegeDivision;
import serialplugin.SerializationUtil;

@SerialName("collegeDivision")
@Serializable
public final class CollegeDivisionSetting implements TeamType, SettingKey {
    public static final CollegeDivisionCompanion Companion = new CollegeDivisionCompanion();
    public final CollegeDivision collegeDivision;

    public CollegeDivisionSetting(int i, CollegeDivision collegeDivision) {
        // Bit 0 of i says collegeDivision was present: i=1 or 3 passes, i=0 or 2 reports the field
        // as missing.
        if (1 != (i & 1)) {
            SerializationUtil.throwMissingField(i, 1, CollegeDivisionWrapperSerializer.INSTANCE.getDescriptor());
            // Reached only if throwMissingField returns; the NullPointerException keeps the
            // constructor from finishing with an unset field.
            throw null;
        }
        this.collegeDivision = collegeDivision;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CollegeDivisionSetting) {
                CollegeDivisionSetting setting = (CollegeDivisionSetting) other;
                // Divisions are compared with ==, that is by reference.
                return collegeDivision == setting.collegeDivision;
            }

            return false;


        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        return collegeDivision.hashCode();
    }

    @Override
    public final String toString() {
        return "CollegeDivision(collegeDivision=" + collegeDivision + ")";
    }
}
