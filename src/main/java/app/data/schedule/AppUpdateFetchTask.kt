/*
 * Fetches an app update through the processor's session store, then either hands the successful
 * response to the processor for processing or logs the failure with the scope's logger.
 */
package app.data.schedule

import app.logging.logSevere
import app.logging.loggerFor
import app.repository.AppUpdateProcessor
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException

internal suspend fun refreshAppData(
    processor: AppUpdateProcessor,
    scope: CoroutineScope,
    updatedSince: String,
    leagueKey: String,
    force: Boolean
) {
    val task = processor.sessionStore
    val result = task.fetchAppUpdate(updatedSince, leagueKey, force)
    val exceptionOrNull = result.exceptionOrNull()
    // Success is detected by a null exception, so getOrThrow on the next line cannot throw.
    if (exceptionOrNull == null) {
        processor.processUpdate(result.getOrThrow())
    } else {
        val logger = loggerFor(scope)
        // The last argument is false only for a CancellationException, which keeps cancellation
        // apart from other failures in this log call.
        logSevere("refreshAppData, updatedSince=$updatedSince", exceptionOrNull, logger, exceptionOrNull !is CancellationException)
    }
}
