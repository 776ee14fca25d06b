package app.bririro

import logging.emit

/** Non-fatal failures: logged and handed on to crash reporting. */
object SuperfanCrashReporter {
    fun tagOf(owner: Any): String = logging.tagOf(owner)

    fun nonFatal(priority: Int, message: String?, throwable: Throwable?, tag: String) =
        emit(tag, priority, message, throwable, report = true)
}
