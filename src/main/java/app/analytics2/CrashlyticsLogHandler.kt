/*
 * Routes java.util.logging records either to Android logcat or to key-value sinks, depending on
 * debugEnabled. In debug mode every record that passes isLoggable is printed with a tag and
 * priority derived from its level. Otherwise only records with a custom level reach the sinks, as
 * text lines and recorded exceptions. isLoggable applies the same split, so filtered records are
 * rejected early.
 */
package app.analytics2

import android.util.Log
import app.firebase.KeyValueSink
import app.logging.isCustomLevel
import app.logging.level.AlertLevel
import app.logging.level.CautionLevel
import app.logging.level.ConfigLevel
import app.logging.level.CriticalLevel
import app.logging.level.DebugLevel
import app.logging.level.EmergencyLevel
import app.logging.level.FineLevel
import app.logging.level.FinerLevel
import app.logging.level.FinestLevel
import app.logging.level.InfoLevel
import app.logging.level.NoticeLevel
import app.logging.level.WarningLevel
import java.util.logging.Handler
import java.util.logging.Level
import java.util.logging.LogRecord

class CrashlyticsLogHandler(
    private val debugEnabled: Boolean,
    private val sinks: List<KeyValueSink>
) : Handler() {

    /**
     * Nothing is buffered, so flush and close have no work.
     */
    override fun flush() {
    }

    override fun close() {
    }

    override fun publish(record: LogRecord) {
        try {
            if (debugEnabled) {
                // Nothing to print without a message or an exception
                if (record.message.isNullOrEmpty() && record.thrown == null) return

                val message = buildString {
                    // A record with only an exception prints the bare stack trace; with both, the
                    // message comes first and the trace follows on a new line.
                    if (record.message.isNullOrEmpty() && record.thrown != null) {
                        append(Log.getStackTraceString(record.thrown))
                    } else {
                        append(record.message)
                        if (record.thrown != null) {
                            append('\n')
                            append(Log.getStackTraceString(record.thrown))
                        }
                    }
                }

                // The one-letter prefix comes from the level class and is followed by the logger
                // name, so a WarningLevel from logger net gives "[w] net".
                val tag = record.level.let { level ->
                    when {
                        level is AlertLevel || level is CriticalLevel || level is EmergencyLevel -> "[a] "
                        level is WarningLevel || level is NoticeLevel || level is CautionLevel -> "[w] "
                        level is InfoLevel || level is ConfigLevel || level is DebugLevel -> "[i] "
                        level is FineLevel || level is FinerLevel || level is FinestLevel -> "[p] "
                        else -> "[m] "
                    }
                } + record.loggerName

                val priority = record.level.intValue().let {
                    when (it) {
                        // Matches exact intValues: SEVERE is 1000, so 1000 and 1001 map to ERROR,
                        // while a level of 950 falls through to DEBUG.
                        Level.SEVERE.intValue(), Level.SEVERE.intValue() + 1 -> Log.ERROR
                        Level.WARNING.intValue(), Level.WARNING.intValue() + 1 -> Log.WARN
                        Level.INFO.intValue(), Level.INFO.intValue() + 1 -> Log.INFO
                        Level.FINE.intValue() -> Log.DEBUG
                        else -> Log.DEBUG
                    }
                }
                Log.println(priority, tag, message)
            } else if (record.isCustomLevel) {
                // Each sink gets the line as "loggerName: message", with the raw message and no
                // parameter formatting.
                record.message?.let { s ->
                    sinks.forEach { sink -> sink.log("${record.loggerName}: $s") }
                }
                record.thrown?.let { throwable ->
                    sinks.forEach { sink -> sink.recordException(throwable) }
                }
            }
        } catch (e: Throwable) {
            // Failures inside logging are caught and written to logcat, so they never reach the
            // caller.
            Log.e(CrashlyticsLogHandler::class.java.simpleName, "Error logging message", e)
        }
    }

    override fun isLoggable(record: LogRecord?): Boolean =
        if (debugEnabled) super.isLoggable(record) else record != null && record.isCustomLevel
}
