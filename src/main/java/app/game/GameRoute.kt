package app.game

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import app.ui.state.TopBarState
import com.selterex.app.navigation.Route

/**
 * The game screen of [Route.Screen.Game]. The play-details and legend taps come only from tab
 * pages, none of which is in the build yet, so they lead nowhere for now.
 */
@Composable
fun GameRoute(onTopBarStateChange: (TopBarState) -> Unit, navController: NavHostController) {
    GameScreen(
        onTopBarStateChange = onTopBarStateChange,
        onTeamTap = { teamId -> navController.navigate(Route.Screen.Team(teamId)) },
        onGameTap = { gameId -> navController.navigate(Route.Screen.Game(gameId.toInt())) },
        onPlayerTap = { player -> navController.navigate(Route.Screen.Player(player.teamId, player.id)) },
        onBaseballPlayDetailsTap = { _, _ -> },
        onLegendTap = {},
    )
}
