package app.superfan

import android.util.Log
import logging.emit
import java.util.logging.Logger

// app.superfan's logging names; all of them log through the package logging.

val Any.logger: Logger
    get() = logging.loggerFor(this)

fun logDebug(logger: Logger, message: String) = emit(logger, Log.DEBUG, message)

fun logMessage(priority: Int, message: String?, throwable: Throwable?, logger: Logger) =
    emit(logger, priority, message, throwable)

/** Logger-first logging for Kotlin and Java callers; a true report/force also hands the record on to crash reporting. */
object SuperfanHelpers {
    @JvmStatic
    fun loggerFor(owner: Any): Logger = logging.loggerFor(owner)

    @JvmStatic
    fun logFinest(logger: Logger, message: String) = emit(logger, Log.VERBOSE, message)

    @JvmStatic
    fun logDebug(logger: Logger, message: String) = emit(logger, Log.DEBUG, message)

    @JvmStatic
    @JvmOverloads
    fun logInfo(receiver: Logger, message: String, force: Boolean = false) =
        emit(receiver, Log.INFO, message, report = force)

    @JvmStatic
    fun logSevere(message: String?, throwable: Throwable?, logger: Logger, report: Boolean) =
        emit(logger, Log.ERROR, message, throwable, report)

    @JvmStatic
    fun logSevereDefault(priority: Int, message: String?, error: Throwable?, receiver: Logger) =
        emit(receiver, priority, message, error)

    @JvmStatic
    @JvmOverloads
    fun logSevereDefault(receiver: Logger, tag: String?, error: Throwable?, report: Boolean = false) =
        emit(receiver, Log.ERROR, tag, error, report)
}
