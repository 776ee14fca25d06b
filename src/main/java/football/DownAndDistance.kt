package football

import format.ordinal

/** "1st & 10" for a play's down and yards to go; null when the play has no down. */
fun downAndDistance(down: Int?, yardsToGo: Int?): String? {
    if (down == null || down <= 0) return null
    return if (yardsToGo != null) "${down.ordinal()} & $yardsToGo" else down.ordinal()
}
