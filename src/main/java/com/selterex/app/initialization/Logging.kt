/*
 * Gives any object info-level logging whose message lambda is passed to emitLazy unevaluated.
 */
package com.selterex.app.initialization

import android.util.Log
import logging.emitLazy

fun Any.logI(throwable: Throwable? = null, message: () -> String) = emitLazy(this, Log.INFO, throwable) { message() }
