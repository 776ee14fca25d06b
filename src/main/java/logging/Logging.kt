/*
 * Thin entry points that each pass a fixed priority, or the caller's, to emit, or hand the owner
 * to tagOf or julLogger, and keep no state. Several names share one level: logd, logDebugEvent and
 * both logDebug forms log at DEBUG. The @JvmName annotations give receiver forms their own JVM
 * names, apart from top-level functions of the same name and parameters.
 */
package logging

import android.util.Log
import java.util.logging.Level
import java.util.logging.Logger as JulLogger

// Top-level logging calls. The receiver forms log under the receiver's tag (a String receiver is
// the tag, a logger logs to itself); a true report/extra flag also hands the record on to crash
// reporting.

fun logger(owner: Any): JulLogger = julLogger(owner)

@JvmName("loggerOf")
fun Any.logger(): JulLogger = julLogger(this)

fun loggerFor(owner: Any): JulLogger = julLogger(owner)

fun logTag(owner: Any): String = tagOf(owner)

val Any.logTag: String
    get() = tagOf(this)

/**
 * fine logs at DEBUG, not VERBOSE.
 */
fun JulLogger.fine(message: String, report: Boolean) = emit(this, Log.DEBUG, message, report = report)

fun JulLogger.info(message: String, report: Boolean) = emit(this, Log.INFO, message, report = report)

fun Any.log(level: Level, message: String) = emit(this, level, message)

fun Any.logd(message: String) = emit(this, Log.DEBUG, message)

fun Any.logDebugEvent(message: String) = emit(this, Log.DEBUG, message)

/**
 * logFiner is the only receiver form that logs at VERBOSE.
 */
fun Any.logFiner(message: String) = emit(this, Log.VERBOSE, message)

/**
 * extra is passed on as the report flag.
 */
@JvmName("logDebugTo")
fun Any.logDebug(message: String, extra: Boolean = false) = emit(this, Log.DEBUG, message, report = extra)

fun logDebug(owner: Any, message: String) = emit(owner, Log.DEBUG, message)

@JvmName("logInfoTo")
fun Any.logInfo(message: String, extra: Boolean = false) = emit(this, Log.INFO, message, report = extra)

fun logInfo(owner: Any, message: String, extra: Boolean = false) = emit(owner, Log.INFO, message, report = extra)

fun Any.logWarn(message: String) = emit(this, Log.WARN, message)

fun Any.logWarning(message: String) = emit(this, Log.WARN, message)

@JvmName("logErrorTo")
fun Any.logError(throwable: Throwable? = null, message: String? = null) = emit(this, Log.ERROR, message, throwable)

fun logError(owner: Any, throwable: Throwable?, message: String?) = emit(owner, Log.ERROR, message, throwable)

fun logSevere(message: String?, throwable: Throwable?, owner: Any, report: Boolean) =
    emit(owner, Log.ERROR, message, throwable, report)

/**
 * Both pass the caller's priority unchanged; logThrowableDebug does not force DEBUG.
 */
fun logThrowable(priority: Int, message: String?, throwable: Throwable?, owner: Any) =
    emit(owner, priority, message, throwable)

fun logThrowableDebug(priority: Int, message: String?, throwable: Throwable?, owner: Any) =
    emit(owner, priority, message, throwable)
