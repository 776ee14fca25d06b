package app.football

import com.selterex.domain.model.game.LiveStatusFootball

/** "1st & 10" for a down and the yards to go; null while no down is set. */
fun formatDownAndDistance(down: Int?, yardsToGo: Int?): String? {
    if (down == null || down <= 0) return null
    val ordinal = when (down) {
        1 -> "1st"
        2 -> "2nd"
        3 -> "3rd"
        else -> "${down}th"
    }
    return if (yardsToGo == null) ordinal else "$ordinal & $yardsToGo"
}

/**
 * Where the ball is: "Own 25" on the side of the team in possession, "Opp 25" on the other side,
 * "50" at midfield; null while the yard line is unknown.
 */
fun LiveStatusFootball.yardLine(): String? {
    val number = yardLineNumber ?: return null
    if (number == 50) return "50"
    val side = yardLineSideTeamId ?: return number.toString()
    return if (side == possessionTeamId) "Own $number" else "Opp $number"
}
