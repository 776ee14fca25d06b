/*
 * App-level aliases over the logging module. Debug and error messages go to emitLazy as lambdas
 * with the matching Android priority.
 */
package app.util

import android.util.Log
import logging.emitLazy
import java.util.logging.Logger

typealias LogLevel = app.logging.priority.LogPriority

fun loggerFor(owner: Any): Logger = logging.loggerFor(owner)

fun Logger.logDebug(message: () -> String) = emitLazy(this, Log.DEBUG) { message() }

fun Logger.logError(message: () -> String) = emitLazy(this, Log.ERROR) { message() }
