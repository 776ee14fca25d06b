package app.scoreboard.ui

import kotlinx.collections.immutable.ImmutableList

/** One row of a game's scoring plays; [key] is unique within the list. */
interface ScoreItem {
    val key: String
}

/** The scoring plays shown, or the message shown instead, and whether player headshots show. */
data class ScoreItemsState(
    val items: ImmutableList<ScoreItem>,
    val errorMessage: Int?,
    val showHeadshots: Boolean,
)

/** The header of one period: its label over the away and home score columns. */
data class ScoreHeaderItem(
    override val key: String,
    val title: String,
    val homeLabel: String,
    val awayLabel: String,
    val awayLogo: Int?,
    val homeLogo: Int?,
    val homeName: String,
    val awayName: String,
) : ScoreItem

/** One scoring play of a football or hockey game, with the score after it. */
data class ScoringPlayItem(
    override val key: String,
    val title: String,
    val description: String,
    val abbreviation: String,
    val logo: Int?,
    val teamName: String,
    val homeScore: Int?,
    val awayScore: Int?,
    val homeScored: Boolean,
    val footnote: String?,
) : ScoreItem
