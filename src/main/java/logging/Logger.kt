package logging

import android.util.Log

/**
 * Owner-first logging calls of the View-based code: `Logger.e(this, e, "msg")`. A report call
 * also hands the record on to crash reporting. The Logger of the packages util, d9, log, core
 * and com.selterex.util is this object too.
 */
object Logger {
    fun tagOf(owner: Any?): String = logging.tagOf(owner)

    fun trace(owner: Any, message: String) = emit(owner, Log.VERBOSE, message)

    fun d(owner: Any, message: String) = emit(owner, Log.DEBUG, message)

    fun debug(owner: Any, message: String) = emit(owner, Log.DEBUG, message)

    fun log(owner: Any, message: String) = emit(owner, Log.DEBUG, message)

    fun log(priority: Int, message: String?, throwable: Throwable?, tag: String) =
        emit(tag, priority, message, throwable)

    fun i(owner: Any, message: String) = emit(owner, Log.INFO, message)

    fun info(owner: Any, message: String) = emit(owner, Log.INFO, message)

    fun print(tag: String, message: String) = emit(tag, Log.INFO, message)

    fun warn(owner: Any, message: String) = emit(owner, Log.WARN, message)

    fun warn(owner: Any, throwable: Throwable?, message: String) = emit(owner, Log.WARN, message, throwable)

    fun e(owner: Any, throwable: Throwable?, message: String? = null) = emit(owner, Log.ERROR, message, throwable)

    fun error(owner: Any, throwable: Throwable?, message: String? = null) = emit(owner, Log.ERROR, message, throwable)

    fun logError(owner: Any, throwable: Throwable?, message: String? = null) = emit(owner, Log.ERROR, message, throwable)

    fun logException(owner: Any, throwable: Throwable?, message: String? = null) =
        emit(owner, Log.ERROR, message, throwable)

    fun logThrowable(owner: Any, throwable: Throwable?, message: String? = null) =
        emit(owner, Log.ERROR, message, throwable)

    fun exception(owner: Any, throwable: Throwable?) = emit(owner, Log.ERROR, null, throwable)

    /** Also hands the record on to crash reporting: an error with a throwable, otherwise info. */
    fun report(owner: Any, throwable: Throwable?, message: String) =
        emit(owner, if (throwable != null) Log.ERROR else Log.INFO, message, throwable, report = true)
}
