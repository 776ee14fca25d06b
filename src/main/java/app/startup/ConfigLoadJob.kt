/*
 * Builds the start-up block that starts the log session, runs migrations, then loads the app
 * config in that order, and logs how many milliseconds it took.
 */
package app.startup

import app.logging.logDebug
import app.logging.logTag
import kotlinx.coroutines.CoroutineScope

fun AppInitializer.ConfigLoadJob(): suspend CoroutineScope.() -> Unit = {
    val configStartTime = System.currentTimeMillis()

    logIdProvider.initSession()

    migrationProvider.runMigrations()

    appConfig.load()

    val configEndTime = System.currentTimeMillis()
    val configTime = configEndTime - configStartTime

    logDebug(logTag(this), "configTask in $configTime ms")
}
