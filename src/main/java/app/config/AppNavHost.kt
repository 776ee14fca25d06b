package app.config

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost

import com.selterex.app.navigation.Route

@Composable
fun AppNavHost(
    navController: NavHostController,
    startDestination: Route,
    onTopBarStateChange: (TopBarState) -> Unit,
) {
    // rememberSaveable keeps the top bar state when the activity is recreated.
    val topBarState = rememberSaveable { mutableStateOf(TopBarState()) }

    NavHost(
        navController = navController,
        startDestination = startDestination,
        enterTransition = { EnterTransition.None },
        exitTransition = { ExitTransition.None },
    ) {
        // The graph shares this holder and reports changes through onTopBarStateChange.
        navGraphContent(
            topBarStateHolder = topBarState,
            onTopBarStateChange = onTopBarStateChange,
            navController = navController,
        )
    }
}
