/*
 * Immutable list row describing one game from one team's side: opponent, home or away, score, and
 * the spread and total lines, each with an optional outcome.
 */
package app.lines.ui

import com.selterex.domain.model.game.GameOutcome

data class GameRow(
    val key: String,
    val gameId: Int,
    val date: String,
    val opponent: String,
    val opponentLogo: Int?,
    val homeGame: Boolean,
    val score: String,
    val gameOutcome: GameOutcome?,
    val spread: String,
    val spreadOutcome: GameOutcome2?,
    val total: String,
    val totalOutcome: GameOutcome2?
) : ListItem {
    /**
     * Prints with a Row prefix instead of the class name, with the fields in declaration order.
     */
    override fun toString(): String =
        "Row(key=$key, gameId=$gameId, date=$date, opponent=$opponent, opponentLogo=$opponentLogo, " +
            "homeGame=$homeGame, score=$score, gameOutcome=$gameOutcome, spread=$spread, " +
            "spreadOutcome=$spreadOutcome, total=$total, totalOutcome=$totalOutcome)"
}
