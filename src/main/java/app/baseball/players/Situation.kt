/*
 * Holds a play with its period, clock, down-and-distance and yard line as a PlayItem; the last
 * three may be null.
 */
package app.baseball.players

/**
 * isScore and isEvent are independent flags with no check between them, and periodOrdinal is kept
 * as a String.
 */
data class Situation(
    val key: String,
    val description: String,
    val summary: String,
    val periodOrdinal: String,
    val clock: String?,
    val downAndDistance: String?,
    val yardLine: String?,
    val isScore: Boolean,
    val isEvent: Boolean
) : QueryContinuation, PlayItem {
    // Printed under the model's short name.
    override fun toString(): String =
        "Play(key=$key, description=$description, summary=$summary, periodOrdinal=$periodOrdinal, " +
            "clock=$clock, downAndDistance=$downAndDistance, yardLine=$yardLine, isScore=$isScore, " +
            "isEvent=$isEvent)"
}
