/*
 * Thin aliases over the logging package. Each tag function or property returns logging.tagOf for
 * its owner, and each logger one returns logging.loggerFor. Each log function forwards to emit
 * with a fixed or given priority, except logError with a lambda, which uses emitLazy.
 */
package com.selterex.app.compose.screen.team

import android.util.Log
import logging.emit
import logging.emitLazy
import java.util.logging.Logger

// The logging names of the Compose screens; all of them log through the package logging. Owners
// are tags or loggers; a true report also hands the record on to crash reporting.

fun tagOf(owner: Any): String = logging.tagOf(owner)

fun tagFor(owner: Any): String = logging.tagOf(owner)

fun logTag(owner: Any): String = logging.tagOf(owner)

/**
 * JvmName keeps this receiver form from clashing on the JVM with logTag(owner), which compiles to
 * the same static signature.
 */
@JvmName("logTagOf")
fun Any.logTag(): String = logging.tagOf(this)

val Any.logTag: String
    get() = logging.tagOf(this)

val Any.tag: String
    get() = logging.tagOf(this)

fun loggerFor(owner: Any): Logger = logging.loggerFor(owner)

val Any.logger: Logger
    get() = logging.loggerFor(this)

val Any.appLogger: Logger
    get() = logging.loggerFor(this)

val Any.adLogger: Logger
    get() = logging.loggerFor(this)

/**
 * Always at Log.DEBUG, whatever the message; report is passed straight through.
 */
fun log(owner: Any, message: String, report: Boolean) = emit(owner, Log.DEBUG, message, report = report)

fun log(priority: Int, message: String?, throwable: Throwable?, owner: Any, report: Boolean) =
    emit(owner, priority, message, throwable, report)

/**
 * The report argument is left to emit's default, since it isn't given here.
 */
fun Any.log(priority: Int, message: String?, throwable: Throwable?) = emit(this, priority, message, throwable)

fun logAt(priority: Int, message: String, owner: Any, report: Boolean) = emit(owner, priority, message, report = report)

fun logMessage(priority: Int, message: String?, throwable: Throwable?, owner: Any, report: Boolean) =
    emit(owner, priority, message, throwable, report)

/**
 * Fixed at Log.ERROR; otherwise the same as the logMessage overload that takes a priority.
 */
fun logMessage(message: String?, throwable: Throwable?, owner: Any, report: Boolean) =
    emit(owner, Log.ERROR, message, throwable, report)

fun logFailure(priority: Int, message: String?, throwable: Throwable?, owner: Any, report: Boolean) =
    emit(owner, priority, message, throwable, report)

/**
 * Here report defaults to false, while the receiver variant below takes emit's own default.
 */
fun logDebug(owner: Any, message: String, report: Boolean = false) = emit(owner, Log.DEBUG, message, report = report)

@JvmName("logDebugTo")
fun Any.logDebug(message: String) = emit(this, Log.DEBUG, message)

fun logInfo(owner: Any, message: String) = emit(owner, Log.INFO, message)

@JvmName("logErrorTo")
fun Any.logError(exception: Throwable?, message: String? = null) = emit(this, Log.ERROR, message, exception)

fun logError(message: String?, throwable: Throwable?, owner: Any, report: Boolean) =
    emit(owner, Log.ERROR, message, throwable, report)

/**
 * The message lambda is handed to emitLazy without being called, so building the text is left to
 * emitLazy.
 */
fun logError(tag: String, message: () -> String) = emitLazy(tag, Log.ERROR) { message() }
