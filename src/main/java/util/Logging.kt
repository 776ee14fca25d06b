package util

import android.util.Log
import logging.emit
import java.util.logging.Logger as JulLogger

// util's logging names; all of them log through the package logging.

typealias Logger = logging.Logger

typealias AdLogger = logging.AdLogger

fun Any.log(message: String) = logging.Logger.log(this, message)

/** Logger-first logging for Kotlin and Java callers; a true report also hands the record on to crash reporting. */
object LogHelpers {
    @JvmStatic
    fun loggerFor(owner: Any): JulLogger = logging.loggerFor(owner)

    @JvmStatic
    @JvmOverloads
    fun logDebug(logger: JulLogger, message: String, report: Boolean = false) = emit(logger, Log.DEBUG, message, report = report)

    @JvmStatic
    @JvmOverloads
    fun logInfo(logger: JulLogger, message: String, report: Boolean = false) = emit(logger, Log.INFO, message, report = report)
}

/** Priority-first logging: `AppLog.log(4, "msg", error, AppLog.tag(this))`. */
object AppLog {
    @JvmStatic
    fun tag(owner: Any): String = logging.tagOf(owner)

    @JvmStatic
    fun log(priority: Int, message: String?, throwable: Throwable?, tag: String) =
        logging.Logger.log(priority, message, throwable, tag)
}

/** An error that is also handed on to crash reporting. */
fun reportError(owner: Any, throwable: Throwable) = emit(owner, Log.ERROR, null, throwable, report = true)
