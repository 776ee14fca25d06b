/*
 * Sets up java.util.logging at app startup. It records a start time, replaces every root-logger
 * handler with one CrashlyticsLogHandler, and sets the root level to FINE. The handler gets the
 * context's log config and the entry point's logger. It has no dependencies, so it can run ahead
 * of the initializers that depend on it.
 */
package com.selterex.app.initialization.initializer

import android.content.Context
import androidx.startup.Initializer
import dagger.hilt.android.EntryPointAccessors
import entrypoint.InitializerEntryPoint
import helpers.logConfig
import java.util.logging.Level
import java.util.logging.LogManager
import app.analytics2.CrashlyticsLogHandler
import logging.logFiner
import logging.logInfo
import logging.loggerFor

class LogInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        // startTime holds epoch millis from this call; it stays 0 until create runs.
        startTime = System.currentTimeMillis()
        loggerFor(this).logInfo(extra = true, message = "[i] LogInitializer starting")

        val entryPoint = EntryPointAccessors.fromApplication(context, InitializerEntryPoint::class.java)

        val rootLogger = LogManager.getLogManager().getLogger("")
        // Clearing first means records reach only the handler added below, not earlier ones.
        rootLogger.handlers.forEach { rootLogger.removeHandler(it) }

        val handler = CrashlyticsLogHandler(
            context.logConfig(),
            listOf(
                entryPoint.logger()
            ),
        )

        rootLogger.addHandler(handler)
        rootLogger.setLevel(Level.FINE)

        loggerFor(this).logFiner("LogInitializer initialized")
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    companion object {
        @JvmField
        var startTime: Long = 0
    }
}
