package app.ads

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavHostController
import app.main.LocalAdController
import com.selterex.app.navigation.Route
import kotlinx.coroutines.launch

/**
 * The interstitial rule's trigger: when a game screen is closed (popped off the back stack), the
 * activity's interstitial controller checks whether one is due and loads it (checkShowInterstitial),
 * as the game list did when the game screen returned.
 */
@Composable
fun InterstitialOnReturn(navController: NavHostController) {
    val controller = LocalAdController.current
    val scope = rememberCoroutineScope()
    LaunchedEffect(navController, controller) {
        var shown: NavBackStackEntry? = null
        navController.currentBackStackEntryFlow.collect { entry ->
            val left = shown
            shown = entry
            val gameClosed = left != null && left.destination.hasRoute(Route.Screen.Game::class) &&
                navController.currentBackStack.value.none { it.id == left.id }
            if (gameClosed) scope.launch { controller.checkShowInterstitial() }
        }
    }
}
