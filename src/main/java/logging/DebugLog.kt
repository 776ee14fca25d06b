package logging

import android.util.Log

/** Tag-first debug logging: `DebugLog.debug(DebugLog.tag(this), "msg")`. */
object DebugLog {
    fun tag(owner: Any): String = tagOf(owner)

    fun debug(tag: String, message: String) = emit(tag, Log.DEBUG, message)
}
