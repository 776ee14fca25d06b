/*
 * Routes this package's logger lookups and its debug and error messages to the shared logging
 * helpers.
 */
package ads2

import android.util.Log
import logging.emit
import java.util.logging.Logger

fun loggerFor(owner: Any): Logger = logging.loggerFor(owner)

fun Any.logDebug(message: String) = emit(this, Log.DEBUG, message)

fun Any.logError(message: String) = emit(this, Log.ERROR, message)
