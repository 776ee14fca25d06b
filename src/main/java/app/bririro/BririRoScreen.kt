/*
 * Renders the full list for one stat. The route turns row taps into team or player navigation. The
 * screen collects the view model's state and pushes its title to the top bar. The content then
 * shows either an error message or the item list above a bottom banner ad.
 */
package app.bririro

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.ads.AdBannerContainer
import app.ads.LAYOUT_BOTTOM_BANNER
import app.leaders.PlayerLink
import app.ui.colors.ThemeColors
import app.ui.state.TopBarState
import com.selterex.app.navigation.Route
import com.selterex.domain.model.ads.AdScreen
import com.selterex.domain.model.ads.AdType
import components.ErrorMessage
import lifecycle.ViewModelLifecycleEffect

/** The full list of one stat ([Route.Screen.BririRoDetails]): a row opens its player or team. */
@Composable
fun BririRoDetailsRoute(
    onTopBarStateChange: (TopBarState) -> Unit,
    navController: NavHostController,
) {
    BririRoScreen(
        onTopBarStateChange = onTopBarStateChange,
        onTeamTap = { navController.navigate(Route.Screen.Team(it)) },
        onPlayerTap = { navController.navigate(Route.Screen.Player(it.teamId, it.playerId)) },
    )
}

@Composable
fun BririRoScreen(
    viewModel: BririRoViewModel =
        hiltViewModel(),
    onTopBarStateChange: (TopBarState) -> Unit,
    onTeamTap: (Int) -> Unit,
    onPlayerTap: (PlayerLink) -> Unit,
) {
    ViewModelLifecycleEffect(viewModel)
    val state by viewModel.uiState.collectAsState()
    // This runs on every recomposition, so the top bar title follows each state change.
    onTopBarStateChange(TopBarState(title = state.topBarTitle))
    BririRoDetailContent(
        state = state,
        onTeamTap = onTeamTap,
        onPlayerTap = onPlayerTap,
    )
}

@Composable
private fun BririRoDetailContent(
    state: BririRoDetailState,
    onTeamTap: (Int) -> Unit,
    onPlayerTap: (PlayerLink) -> Unit,
) {
    val emptyStateRes = state.emptyState
    // A non-null empty state wins over any items, and the early return skips both the list and the
    // ad banner.
    if (emptyStateRes != null) {
        ErrorMessage(text = stringResource(emptyStateRes))
        return
    }
    Column(
        modifier = Modifier
            .background(ThemeColors.current.background.primary)
    ) {
        // Weight 1 makes the list fill the column height left after the banner, which keeps the ad
        // pinned at the bottom.
        ItemListContent(
            items = state.items,
            showLogos = state.showLogos,
            showHeadshots = state.showHeadshots,
            modifier = Modifier.weight(1f),
            showSectionHeaders = true,
            // Section taps are not handled on this screen.
            onSectionTap = { _, _ -> },
            onTeamTap = onTeamTap,
            onPlayerTap = onPlayerTap,
        )
        AdBannerContainer(
            format = AdType.Banner,
            adSlot = LAYOUT_BOTTOM_BANNER,
            placement = AdScreen.StatLeaderDetails,
        )
    }
}
