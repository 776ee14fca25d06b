/*
 * Logging extensions on any receiver. Each passes the receiver to logging.emit with an
 * android.util.Log priority, and the error forms also pass the throwable.
 */
package com.selterex.util

import android.util.Log
import logging.emit

typealias Logger = logging.Logger

fun Any.debug(message: String) = emit(this, Log.DEBUG, message)

fun Any.info(message: String) = emit(this, Log.INFO, message)

fun Any.logError(throwable: Throwable?) = emit(this, Log.ERROR, null, throwable)

fun Any.logFailure(throwable: Throwable?, message: String) = emit(this, Log.ERROR, message, throwable)
