package logging

import android.util.Log

/** Logging of the ad SDK glue under the tag "AdLogger"; platform, util, core and app.core name it too. */
object AdLogger {
    fun log(message: String) = emit(AdLogger, Log.DEBUG, message)

    fun error(message: String) = emit(AdLogger, Log.ERROR, message)
}
