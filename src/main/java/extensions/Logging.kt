package extensions

import android.util.Log
import logging.emit
import java.util.logging.Logger

val Any.logger: Logger
    get() = logging.loggerFor(this)

fun Logger.debug(message: String) = emit(this, Log.DEBUG, message)

fun Logger.logError(throwable: Throwable?) = emit(this, Log.ERROR, null, throwable)

/** An error; a true [report] also hands it on to crash reporting. */
fun Logger.reportError(message: String, throwable: Throwable?, report: Boolean) =
    emit(this, Log.ERROR, message, throwable, report)
