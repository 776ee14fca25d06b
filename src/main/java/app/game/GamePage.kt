/*
 * Shows one game tab and turns its list callbacks into the screen's callbacks. Each shown tab gets
 * its view model from viewModel with a fixed key, so its factory lambda runs only when the current
 * owner has no model under that key yet; the factory and game holder are reached through lambdas
 * called inside it. Player taps become PlayerRef values with a team id, and play taps are looked
 * up in the game's current plays before the details callback fires, so nothing happens while the
 * game is not loaded or no play matches.
 */
package app.game

import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import androidx.lifecycle.viewmodel.compose.viewModel
import app.factory2.DeferredProvider6 as MatchupFactory
import app.factory2.DeferredProvider7 as OddsFactory
import app.factory2.DeferredProvider8 as PlaysFactory
import app.factory2.DeferredProvider9 as ScoresFactory
import app.factory2.DeferredProvider10 as StatsFactory
import app.factory2.DeferredProvider11 as LineupFactory
import app.factory2.DeferredProvider12 as InjuriesFactory
import app.factory2.DeferredProvider13 as PenaltiesFactory
import app.factory2.DeferredProvider14 as RecapFactory
import app.baseball.players.PlaysScreen
import app.boxscore.BoxScoreScreen
import app.gamedetails.PlayerListScreen
import app.lines.ui.LinesScreen
import app.boxscore.ScoreState
import app.gamecells.PlayerRef
import app.scoreboard.ui.PlayListScreen
import app.scores.GameStateHolder
import com.selterex.domain.model.game.GameTab
import com.selterex.domain.model.game.sport
import com.selterex.domain.model.game.plays.baseball.BaseballPlay
import com.selterex.domain.model.league.Sport
import recap.RecapScreen

/**
 * The page of one game tab: the tab's view model, made by its factory for the screen's game and
 * kept per tab, and the tab's screen. Tabs whose view model is not in the build yet stay empty.
 */
@Composable
fun GamePage(
    tab: GameTab,
    gameState: GameState,
    onScroll: (Offset) -> Unit,
    onPlayerTap: (PlayerRef) -> Unit,
    onGameTap: (String) -> Unit,
    onLegendTap: (Sport) -> Unit,
    onBaseballPlayDetailsTap: (BaseballPlay, String?) -> Unit,
    gameProvider: () -> GameStateHolder,
    matchupFactory: () -> MatchupFactory,
    oddsFactory: () -> OddsFactory,
    playsFactory: () -> PlaysFactory,
    scoresFactory: () -> ScoresFactory,
    statsFactory: () -> StatsFactory,
    lineupFactory: () -> LineupFactory,
    injuriesFactory: () -> InjuriesFactory,
    penaltiesFactory: () -> PenaltiesFactory,
    recapFactory: () -> RecapFactory,
) {
    // The tab lists report a vertical scroll in px; the screen takes it as an offset.
    val onListScroll: (Int) -> Unit = { dy -> onScroll(Offset(0f, dy.toFloat())) }
    // Each branch uses its own key, so switching tabs keeps every tab's model in the owner instead
    // of one replacing another.
    when (tab) {
        // A tap reports a game id and a row whose playDetailsId is matched across every scoring
        // group's plays; the first match is sent with that game id.
        GameTab.Scores -> PlayListScreen(
            viewModel = viewModel(key = "game-scores") { scoresFactory().create(gameProvider()) },
            onScroll = onListScroll,
            onBaseballPlayDetailsTap = { gameId, score ->
                // The row carries the play's id; the sheet takes the play of the game itself.
                gameProvider().game.value?.plays?.baseballScores
                    ?.flatMap { it.plays.orEmpty() }
                    ?.firstOrNull { it.id == score.playDetailsId }
                    ?.let { play -> onBaseballPlayDetailsTap(play, gameId) }
            },
        )
        GameTab.GameStats -> {
            // Held in a val because the player tap reads its current section when tapped.
            val viewModel = viewModel(key = "game-stats") { statsFactory().create(gameProvider()) }
            // A player tap is dropped unless the current section is a ScoreState, whose teamId
            // goes into the PlayerRef; the legend tap sends nothing while the game or its sport is
            // null.
            BoxScoreScreen(
                viewModel = viewModel,
                onScroll = onListScroll,
                // A team's table names the player; the team is the one whose players show.
                onPlayerTap = { playerId ->
                    (viewModel.section.value as? ScoreState)?.let { onPlayerTap(PlayerRef(playerId, it.teamId)) }
                },
                onLegendTap = { gameProvider().game.value?.sport?.let(onLegendTap) },
            )
        }
        // Recap links carry both ids, so no lookup is needed.
        GameTab.Recap -> RecapScreen(
            viewModel = viewModel(key = "game-recap") { recapFactory().create(gameProvider()) },
            onScroll = onListScroll,
            onPlayerTap = { link -> onPlayerTap(PlayerRef(link.playerId, link.teamId)) },
        )
        // Plays are matched across all innings; unlike Scores, the game id sent is the holder's
        // own gameId as text.
        GameTab.Plays -> PlaysScreen(
            viewModel = viewModel(key = "game-plays") { playsFactory().create(gameProvider()) },
            onScroll = onListScroll,
            onPlayDetailsTap = { playId ->
                val holder = gameProvider()
                holder.game.value?.plays?.innings
                    ?.flatMap { it.plays.orEmpty() }
                    ?.firstOrNull { it.id == playId }
                    ?.let { play -> onBaseballPlayDetailsTap(play, holder.gameId.toString()) }
            },
        )
        GameTab.Matchup -> PlayerListScreen(
            viewModel = viewModel(key = "game-matchup") { matchupFactory().create(gameProvider()) },
            onScroll = onListScroll,
            onPlayerTap = { link -> onPlayerTap(PlayerRef(link.playerId, link.teamId)) },
        )
        // The game id from the odds row is turned to text for onGameTap.
        GameTab.Odds -> LinesScreen(
            viewModel = viewModel(key = "game-odds") { oddsFactory().create(gameProvider()) },
            onScroll = onListScroll,
            onGameTap = { gameId -> onGameTap(gameId.toString()) },
        )
        GameTab.Injuries, GameTab.Lineup,
        GameTab.Penalties -> Unit
    }
}
