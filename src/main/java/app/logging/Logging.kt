/*
 * Gives the app many names for the same few operations: finding an owner's tag, finding its
 * logger, and logging at an Android priority. Each function only maps its arguments onto
 * logging.tagOf, logging.loggerFor or one of emit's overloads, which take an owner, a logger or a
 * tag first, and fixes the priority from android.util.Log. TagLog, Logs and LogHelpers group the
 * same calls for tag-scoped, logger-first and Java callers.
 */
package app.logging

import android.util.Log
import app.logging.level.CustomLevel
import logging.emit
import java.util.logging.LogRecord
import java.util.logging.Logger

// app.logging's names; all of them log through the package logging. A true report/always flag
// also hands the record on to crash reporting.

/** Whether the record is at one of the app's own levels, the ones that reach crash reporting. */
val LogRecord.isCustomLevel: Boolean
    get() = level is CustomLevel

/**
 * tagOf, logTag and loggerTag all return logging.tagOf(owner), so an owner gets one tag whichever
 * name is called.
 */
fun tagOf(owner: Any): String = logging.tagOf(owner)

fun logTag(owner: Any): String = logging.tagOf(owner)

fun loggerTag(owner: Any): String = logging.tagOf(owner)

fun loggerFor(owner: Any): Logger = logging.loggerFor(owner)

fun getLogger(owner: Any): Logger = logging.loggerFor(owner)

fun Any.logger(): Logger = logging.loggerFor(this)

/**
 * Without this name the getter would compile to a static getLogger(Object) in the same class as
 * getLogger above, and the two JVM signatures would clash.
 */
@get:JvmName("loggerOf")
val Any.logger: Logger
    get() = logging.loggerFor(this)

/**
 * Builds a new TagLog, and looks up the tag again, on each access.
 */
val Any.log: TagLog
    get() = TagLog(logging.tagOf(this))

/**
 * The always flag is passed on as report, so leaving it out keeps the record unreported.
 */
fun Logger.debug(message: String, always: Boolean = false) = emit(this, Log.DEBUG, message, report = always)

/**
 * Unlike logInfo below, this one makes the caller choose report.
 */
fun Logger.info(message: String, report: Boolean) = emit(this, Log.INFO, message, report = report)

fun Logger.logInfo(message: String, report: Boolean = false) = emit(this, Log.INFO, message, report = report)

fun logInfo(owner: Any, message: String, report: Boolean = false) = emit(owner, Log.INFO, message, report = report)

fun logDebug(owner: Any, message: String) = emit(owner, Log.DEBUG, message)

/**
 * logFine logs at DEBUG, the same as logDebug, while logFiner and logVerbose both log at VERBOSE.
 */
fun logFine(owner: Any, message: String) = emit(owner, Log.DEBUG, message)

fun logFiner(owner: Any, message: String) = emit(owner, Log.VERBOSE, message)

fun logVerbose(owner: Any, message: String) = emit(owner, Log.VERBOSE, message)

/**
 * Logs only the throwable at ERROR, with no message.
 */
fun Any.logE(throwable: Throwable) = emit(this, Log.ERROR, null, throwable)

fun logSevere(message: String?, throwable: Throwable?, owner: Any, report: Boolean) =
    emit(owner, Log.ERROR, message, throwable, report)

fun logThrowable(priority: Int, message: String?, throwable: Throwable?, owner: Any) =
    emit(owner, priority, message, throwable)

/** The logger of `scope.log.fine(...)`, under one tag. */
class TagLog(val tag: String) {
    fun fine(message: String) = emit(tag, Log.DEBUG, message)

    fun warn(message: String, throwable: Throwable?, report: Boolean = false) =
        emit(tag, Log.WARN, message, throwable, report)
}

/** Logger-first logging: `Logs.logInfo(Logs.loggerOf(x), "msg", true)`. */
object Logs {
    fun loggerOf(owner: Any): Logger = logging.loggerFor(owner)

    fun logInfo(logger: Logger, message: String, report: Boolean) = emit(logger, Log.INFO, message, report = report)

    fun logError(logger: Logger, message: String, report: Boolean) = emit(logger, Log.ERROR, message, report = report)

    fun logException(message: String, throwable: Throwable?, logger: Logger, report: Boolean) =
        emit(logger, Log.ERROR, message, throwable, report)
}

/** Logger-first logging for Java callers. */
object LogHelpers {
    @JvmStatic
    fun loggerFor(owner: Any): Logger = logging.loggerFor(owner)

    @JvmStatic
    fun logSevereMessage(logger: Logger, message: String, report: Boolean) =
        emit(logger, Log.ERROR, message, report = report)
}
