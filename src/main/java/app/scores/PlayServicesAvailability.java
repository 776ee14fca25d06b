/*
 * Pairs a GoogleApiAvailability instance with a checked flag that is false on construction and
 * writable by any caller.
 */
package app.scores;

import com.google.android.gms.common.GoogleApiAvailability;

public final class PlayServicesAvailability {
    public boolean checked;
    public final GoogleApiAvailability availability;

    public PlayServicesAvailability(GoogleApiAvailability availability) {
        this.availability = availability;
    }
}
