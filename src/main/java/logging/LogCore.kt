package logging

import android.util.Log
import app.logging.level.CriticalLevel
import app.logging.level.DebugLevel
import app.logging.level.EmergencyLevel
import app.logging.level.FinerLevel
import app.logging.level.InfoLevel
import app.logging.level.WarningLevel
import java.util.logging.Level
import java.util.logging.Logger as JulLogger

// The one implementation behind every logging facade of the app. Records go to
// java.util.logging, named by the owner's tag; LogInitializer puts CrashlyticsLogHandler on the
// root logger, which prints them in debug builds and otherwise passes only the app's own
// (reported) levels on to crash reporting.

/** The tag of an owner: a String is its own tag, a logger its name, anything else its class's simple name. */
fun tagOf(owner: Any?): String = when (owner) {
    null -> "null"
    is String -> owner
    is JulLogger -> owner.name
    else -> owner.javaClass.simpleName.ifEmpty { owner.javaClass.name.substringAfterLast('.') }
}

/** The JUL logger of an owner: a logger is itself, anything else the logger named by its tag. */
internal fun julLogger(owner: Any?): JulLogger = owner as? JulLogger ?: JulLogger.getLogger(tagOf(owner))

/**
 * The JUL level for an android.util.Log priority (2 VERBOSE .. 7 ASSERT). A reported record gets
 * the app's own level, the one the root handler hands on to crash reporting.
 */
internal fun levelOf(priority: Int, report: Boolean): Level = when {
    priority <= Log.VERBOSE -> if (report) FinerLevel else Level.FINER
    priority == Log.DEBUG -> if (report) DebugLevel else Level.FINE
    priority == Log.INFO -> if (report) InfoLevel else Level.INFO
    priority == Log.WARN -> if (report) WarningLevel else Level.WARNING
    priority == Log.ERROR -> if (report) CriticalLevel else Level.SEVERE
    else -> if (report) EmergencyLevel else Level.SEVERE
}

/** Logs [message] and [throwable] under [owner]'s tag at [level]. */
internal fun emit(owner: Any?, level: Level, message: String?, throwable: Throwable? = null) {
    julLogger(owner).log(level, message, throwable)
}

/** Logs at an android.util.Log [priority]; [report] also hands the record on to crash reporting. */
internal fun emit(owner: Any?, priority: Int, message: String?, throwable: Throwable? = null, report: Boolean = false) =
    emit(owner, levelOf(priority, report), message, throwable)

/** As [emit], building the message only when the record is logged. */
internal inline fun emitLazy(owner: Any?, priority: Int, throwable: Throwable? = null, message: () -> String?) {
    val logger = julLogger(owner)
    val level = levelOf(priority, false)
    if (logger.isLoggable(level)) logger.log(level, message(), throwable)
}
