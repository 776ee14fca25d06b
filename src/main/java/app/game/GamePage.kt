package app.game

import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import app.factory2.DeferredProvider6 as MatchupFactory
import app.factory2.DeferredProvider7 as OddsFactory
import app.factory2.DeferredProvider8 as PlaysFactory
import app.factory2.DeferredProvider9 as ScoresFactory
import app.factory2.DeferredProvider10 as StatsFactory
import app.factory2.DeferredProvider11 as LineupFactory
import app.factory2.DeferredProvider12 as InjuriesFactory
import app.factory2.DeferredProvider13 as PenaltiesFactory
import app.factory2.DeferredProvider14 as RecapFactory
import app.gamecells.PlayerRef
import app.scores.GameStateHolder
import com.selterex.domain.model.game.GameTab
import com.selterex.domain.model.game.plays.baseball.BaseballPlay
import com.selterex.domain.model.league.Sport

/**
 * The page of one game tab. No tab's view model is in the build yet (the factories hold only the
 * graph's provider), so every tab's page is empty for now.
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
    when (tab) {
        GameTab.Matchup, GameTab.Odds, GameTab.Injuries, GameTab.Lineup, GameTab.Plays,
        GameTab.Scores, GameTab.Penalties, GameTab.GameStats, GameTab.Recap -> Unit
    }
}
