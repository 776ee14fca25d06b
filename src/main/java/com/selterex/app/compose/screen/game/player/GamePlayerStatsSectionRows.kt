/*
 * Adds one section of a game's player stats table to the shared builder: a header cell, then one
 * row cell per player in list order. In the first section of a baseball game, rows also carry any
 * pitcher decision text and a decision flag. Substitute batters get an arrow before the name and
 * an indented subtitle.
 */
package com.selterex.app.compose.screen.game.player

import com.selterex.app.compose.component.stats.StatsHeaderCell
import com.selterex.app.compose.component.stats.StatsPlayerImage
import com.selterex.app.compose.component.stats.StatsRowCell
import com.selterex.app.compose.component.stats.StatsTableBuilder
import com.selterex.domain.model.game.Game
import com.selterex.domain.model.league.League
import com.selterex.domain.model.player.firstInitialLast
import com.selterex.domain.model.stats.headshotUrl
import com.selterex.domain.model.stats.substituteBatter
import com.selterex.domain.model.stats.game.PlayerGameStatSection
import com.selterex.domain.model.stats.game.PlayerGameStats
import com.selterex.domain.model.team.Team
import com.sports.schedules.football.ncaa.R
import kotlinx.collections.immutable.toImmutableList

internal class GamePlayerStatsSectionRows(
    private val builder: StatsTableBuilder,
    private val index: Int,
    private val statsSection: PlayerGameStatSection,
    private val players: List<PlayerGameStats>,
    private val game: Game,
    private val viewModel: GamePlayerStatsViewModel,
    private val team: Team,
) : () -> Unit {
    override fun invoke() {
        // Keys are built from the section index, so header and row keys stay unique only while
        // each section gets its own index.
        builder.add(StatsHeaderCell(key = "header-$index", text = statsSection.label.uppercase(), color = null, widths = statsSection.headers.toImmutableList()))
        players.forEachIndexed { playerIndex, playerStats ->
            val player = playerStats.player
            // Only section index 0 of a baseball league takes the decision path; every other
            // section, and every other league, gets an empty label.
            val isBaseballBatters = League.isBaseball(game.leagueId) && index == 0
            val pitcherLabel = if (isBaseballBatters) buildString {
                val resourceProvider = viewModel.resourceProvider
                val gameDecisions = viewModel.currentGame().listComplete
                val pid = player.playerId
                // A null or blank id adds nothing. The when stops at its first match, so a player
                // named in several decisions shows only one, checked as winning, then losing, then
                // saving.
                if (!pid.isNullOrBlank()) when {
                    // With jersey "12" and a match here, the subtitle becomes "12", then " • ",
                    // the winning pitcher string, a comma and the record, or nothing after the
                    // comma when there is no record.
                    gameDecisions?.winningPitcher?.playerId == pid -> append(" \u2022 ${resourceProvider.getString(R.string.winning_pitcher)}, ${gameDecisions?.winningPitcher?.stats?.record ?: ""}")
                    gameDecisions?.losingPitcher?.playerId == pid -> append(" \u2022 ${resourceProvider.getString(R.string.losing_pitcher)}, ${gameDecisions?.losingPitcher?.stats?.record ?: ""}")
                    gameDecisions?.savingPitcher?.playerId == pid -> append(" \u2022 ${resourceProvider.getString(R.string.save_pitcher)}, ${gameDecisions?.savingPitcher?.stats?.record ?: ""}")
                }
            } else ""
            // Subtitle row: first baseball section shows jersey plus any game decision; other rows show jersey + position
            val rowSubtitle = if (isBaseballBatters) player.jersey.orEmpty() + pitcherLabel
            else if (player.substituteBatter) "     " + listOf(player.jersey, player.position).filterNotNull().joinToString(" ")
            else listOf(player.jersey, player.position).filterNotNull().joinToString(" ")
            // With the flag on but no headshot URL, an image with an empty URL is still passed.
            // With the flag off, the image is null.
            val image = if (viewModel.featureFlags.showHeadshots()) StatsPlayerImage(url = player.headshotUrl(game.league, team) ?: "") else null
            val rowTitle = if (player.substituteBatter) "\u2192 ${playerStats.player.firstInitialLast}"
            else player.firstInitialLast
            // Decisions here come from the game passed in, while the label above reads
            // viewModel.currentGame(), so the symbol and the text are taken from those two
            // sources.
            val showDecisionSymbol = isBaseballBatters && !player.playerId.isNullOrBlank() && (game.listComplete?.winningPitcher?.playerId == player.playerId || game.listComplete?.losingPitcher?.playerId == player.playerId || game.listComplete?.savingPitcher?.playerId == player.playerId)
            builder.add(StatsRowCell(key = "row-$index-$playerIndex", title = rowTitle, stats = playerStats.stats.toImmutableList(), subtitle = rowSubtitle, image = image, showInitialChar = showDecisionSymbol))
        }
    }
}
