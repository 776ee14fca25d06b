package app.support

import android.util.Log
import logging.emit

/** Tag-first logging in the form of android.util.Log. */
object LogSink {
    fun w(tag: String, message: String) = emit(tag, Log.WARN, message)
}
