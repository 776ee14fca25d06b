package app.player

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.ui.state.TopBarState
import com.selterex.app.navigation.Route

/** The player screen of [Route.Screen.Player]: a game-log row opens its game, a legend tap the stats' legend. */
@Composable
fun PlayerRoute(
    onTopBarStateChange: (TopBarState) -> Unit,
    navController: NavHostController,
    viewModel: PlayerDetailViewModel = hiltViewModel(),
) {
    PlayerDetailsScreen(
        viewModel = viewModel,
        onTopBarStateChange = onTopBarStateChange,
        onGameTap = { gameId -> navController.navigate(Route.Screen.Game(gameId.toInt())) },
        onLegendTap = { key -> viewModel.legendRoute(key)?.let { navController.navigate(it) } },
    )
}
