package app.game

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import app.ui.state.TopBarState
import com.selterex.app.navigation.Route
import com.selterex.domain.model.event.EventScreen
import team.screen.AlarmState
import team.screen.navigateIfInGraph

/**
 * The game screen of [Route.Screen.Game]. The top bar's bell opens the game's notification
 * settings. The play-details and legend sheets are not in the build yet, so those taps lead
 * nowhere for now.
 */
@Composable
fun GameRoute(onTopBarStateChange: (TopBarState) -> Unit, navController: NavHostController) {
    // Remembered, so the top bar state the screen reports again and again stays equal.
    val onAlarmTap = remember(navController) {
        { alarm: AlarmState -> navController.navigateIfInGraph(Route.Sheet.Notifications(alarm.key.key, EventScreen.Game)) }
    }
    GameScreen(
        onTopBarStateChange = { state -> onTopBarStateChange(state.copy(onAlarmTap = onAlarmTap)) },
        onTeamTap = { teamId -> navController.navigate(Route.Screen.Team(teamId)) },
        onGameTap = { gameId -> navController.navigate(Route.Screen.Game(gameId.toInt())) },
        onPlayerTap = { player -> navController.navigate(Route.Screen.Player(player.teamId, player.id)) },
        onBaseballPlayDetailsTap = { _, _ -> },
        onLegendTap = {},
    )
}
