package common

import android.util.Log
import logging.emit

fun logTag(owner: Any): String = logging.tagOf(owner)

fun log(priority: Int, message: String?, throwable: Throwable?, tag: String) = emit(tag, priority, message, throwable)

/** An error; a true [report] also hands it on to crash reporting. */
fun logError(message: String?, throwable: Throwable?, tag: String, report: Boolean) =
    emit(tag, Log.ERROR, message, throwable, report)
