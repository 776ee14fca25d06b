/*
 * Refreshes the source twice. Each wait suspends in the caller's context, and only the refresh
 * itself switches to the source's dispatcher.
 */
package app.repository

import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class PollingLoop(private val source: TeamRecordMap) : suspend (Unit) -> Unit {

    override suspend fun invoke(unit: Unit) {
        // Fetches again after waiting 5 seconds, then after 30 more seconds.
        val delays = arrayOf(5, 30)
        delays.forEach { delayTime ->
            delay(delayTime.toDuration(DurationUnit.SECONDS))
            // Each refresh finishes before the next delay starts, so the second refresh comes at
            // least 35 seconds after the call.
            withContext(source.dispatcher) { source.refresh() }
        }
    }
}
