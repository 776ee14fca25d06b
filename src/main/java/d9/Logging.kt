/*
 * Logger alias and a throwable-only error extension for package d9.
 */
package d9

import android.util.Log
import logging.emit

typealias Logger = logging.Logger

fun Any.logError(throwable: Throwable?) = emit(this, Log.ERROR, null, throwable)
