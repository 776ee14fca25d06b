/*
 * Turns the provider's zoneMap into TimeZoneEntry items that hold the zone ID, the mapped value
 * and the display offset, all computed against one shared instant.
 */
package com.selterex.app.provider

import com.selterex.app.compose.screen.team.logError
import com.selterex.app.compose.screen.team.logger
import com.selterex.app.ext.getDisplayOffset
import java.time.Instant
import java.util.TimeZone

private class TimeZoneProviderTimeZones(
    private val provider: TimeZoneProvider
) : Function0<List<TimeZoneEntry?>> {
    override fun invoke(): List<TimeZoneEntry> {
        val now = Instant.now()
        return provider.zoneMap.mapNotNull { (key, value) ->
            try {
                TimeZone.getTimeZone(key)?.let {
                    TimeZoneEntry(it.id, value, it.getDisplayOffset(now))
                }
            } catch (e: Throwable) {
                provider.logger.logError(e, "TimeZoneMap")
                null
            }
        }
    }
}
