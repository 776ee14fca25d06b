package app.schedule;

import com.sports.schedules.football.ncaa.R;

import graphics.StorageProvider;

import app.util2.CodeUtils;

/**
 * Fixed no-connection list item; only the icon varies between instances.
 */
public final class NoConnectionMessage implements ScheduleItem {

    public final StorageProvider icon;

    public NoConnectionMessage(StorageProvider storageProvider) {
        this.icon = storageProvider;
    }

    /**
     * Equality rests on the icon alone.
     */
    @Override
    public final boolean equals(Object obj) {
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
        // The two resource ids and the seed are constant, so the hash differs between instances
        // only through icon.hashCode, in line with equals.
        return this.icon.hashCode() + CodeUtils.hashInt(R.string.schedule_no_connection, CodeUtils.hashInt(R.string.schedule_no_connection_title, 958522070, 31), 31);
    }

    @Override
    public final String toString() {
        return "Message(key=no-connection, title=2131755685, message=2131755684, icon=" + this.icon + ")";
    }
}
