/*
 * A schedule list item for the no-connection message. Its key is the constant "no-connection", and
 * only its icon differs between instances.
 */
package app.schedule;

import com.sports.schedules.football.ncaa.R;

import androidx.compose.ui.graphics.vector.ImageVector;


public final class NoConnectionMessage implements ScheduleItem {

    public final ImageVector icon;

    public NoConnectionMessage(ImageVector imageVector) {
        this.icon = imageVector;
    }

    @Override
    public String getKey() {
        return "no-connection";
    }

    @Override
    public final boolean equals(Object obj) {
        // Returns true only for the same object, or for another NoConnectionMessage whose icon is
        // equal.
        if (this != obj) {
            if (obj instanceof NoConnectionMessage) {
                NoConnectionMessage message = (NoConnectionMessage) obj;
                if (this.icon.equals(message.icon)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines a fixed constant with the title and message string resource ids, then adds the
        // icon hash, so messages with equal icons hash alike, matching equals.
        return this.icon.hashCode() + (((958522070 * 31) + R.string.schedule_no_connection_title) * 31 + R.string.schedule_no_connection) * 31;
    }

    @Override
    public final String toString() {
        return "Message(key=no-connection, title=2131755685, message=2131755684, icon=" + this.icon + ")";
    }
}
