/*
 * Pairs a tracking URL with its event name, resolving the matching TrackingEvent
 * case-insensitively, or null.
 */
package adapters

import java.util.Locale

data class Tracking(val url: String, val eventString: String?) {
    val eventType: TrackingEvent? = TrackingEvent.values().firstOrNull {
        it.name.lowercase(Locale.ROOT) == eventString?.lowercase(Locale.ROOT)
    }
}
