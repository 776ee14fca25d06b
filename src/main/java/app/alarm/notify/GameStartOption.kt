package app.alarm.notify

/** When the game-start notification comes: at the start, or 10, 30 or 60 minutes before. */
enum class GameStartOption(val minutes: Int) {
    Start(0),
    Minutes10(10),
    Minutes30(30),
    Hour(60);

    companion object {
        /** Only 10, 30 and 60 have their own option; any other value is the start. */
        fun fromMinutes(minutes: Int): GameStartOption = when (minutes) {
            10 -> Minutes10
            30 -> Minutes30
            60 -> Hour
            else -> Start
        }
    }
}
