package app.logging.level

import java.util.logging.Level

/**
 * The app's own levels, each one above a standard level so that CrashlyticsLogHandler prints it
 * at that level's priority. With debugging off, only records at these levels reach crash
 * reporting. A name with "+" is the reported twin of the standard level.
 */
sealed class CustomLevel(name: String, base: Level) : Level(name, base.intValue() + 1)

object EmergencyLevel : CustomLevel("EMERGENCY", SEVERE)
object AlertLevel : CustomLevel("ALERT", SEVERE)
object CriticalLevel : CustomLevel("CRITICAL", SEVERE)

object WarningLevel : CustomLevel("WARNING+", WARNING)
object NoticeLevel : CustomLevel("NOTICE", WARNING)
object CautionLevel : CustomLevel("CAUTION", WARNING)

object InfoLevel : CustomLevel("INFO+", INFO)
object ConfigLevel : CustomLevel("CONFIG+", CONFIG)
object DebugLevel : CustomLevel("DEBUG", FINE)

object FineLevel : CustomLevel("FINE+", FINE)
object FinerLevel : CustomLevel("FINER+", FINER)
object FinestLevel : CustomLevel("FINEST+", FINEST)
