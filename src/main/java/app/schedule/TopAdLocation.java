package app.schedule;

import strings.StringFormat;

/**
 * Value type keyed only on take: two instances with the same take are equal and hash alike.
 */
public final class TopAdLocation implements Messaging {

    public final int take;

    public TopAdLocation(int i) {
        this.take = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TopAdLocation)) {
            return false;
        }
        return this.take == ((TopAdLocation) obj).take;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.take);
    }

    @Override
    public final String toString() {
        return StringFormat.wrapValue(this.take, "Top(take=", ")");
    }
}
