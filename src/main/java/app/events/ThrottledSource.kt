package app.events

import java.util.concurrent.ConcurrentHashMap
import kotlin.time.Duration

/**
 * A per-key throttle: [recordTime] notes when a key was last handled and [isExpired] tells
 * whether [throttleDuration] milliseconds have passed since.
 */
@Suppress("UNCHECKED_CAST")
class ThrottledSource {
    var throttleDuration: Long
    val delegate: Any?

    /**
     * [delegate] is the map of last recorded times (epoch milliseconds) by key.
     */
    fun recordTime(key: String) {
        (delegate as ConcurrentHashMap<String, Long>)[key] = System.currentTimeMillis()
    }

    /**
     * A key that was never recorded counts as expired. With a 60000 ms window, a key recorded at t
     * is expired only after t + 60000.
     */
    fun isExpired(key: String): Boolean =
        (delegate as ConcurrentHashMap<String, Long>)[key]?.let { t ->
            System.currentTimeMillis() > throttleDuration + t
        } ?: true

    constructor(duration: Duration) {
        // The Duration is cut down to whole milliseconds.
        this.throttleDuration = duration.inWholeMilliseconds
        delegate = ConcurrentHashMap<String, Long>()
    }

    companion object {
        @JvmStatic
        fun recordDefaultKey(source: ThrottledSource) {
            // The empty key is the one ScheduleRepository checks.
            source.recordTime("")
        }
    }
}
