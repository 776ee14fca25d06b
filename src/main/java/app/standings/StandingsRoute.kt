/*
 * Shows the standings screen. StandingsRoute ties StandingsViewModel to the composition's
 * lifecycle and collects its standings and loading flows. It pushes a top bar state with the
 * standings title whenever loading changes. The standings value is either Standings, drawn as a
 * tab row with one ScrollableTable page per tab, or a MessageKey, drawn as a centred message. Row
 * taps navigate to the team route; legend taps navigate to the route that LegendScreenLinkRoutes
 * gives for the legend's link.
 */
package app.standings

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavHostController
import app.table.ScrollableTable
import app.ui.state.TopBarState
import app.ui.theme.LocalAppColors
import com.selterex.app.navigation.Route
import com.sports.schedules.football.ncaa.R
import links.LegendScreenLinkRoutes
import lifecycle.ViewModelLifecycleEffect
import tabs.BaseTabRow

/**
 * The standings screen: a tab per standings table (conference, division...), each a table whose
 * rows open the team page. The top bar shows the title and the first load.
 */
@Composable
fun StandingsRoute(
    topBarStateHolder: MutableState<TopBarState>,
    navController: NavHostController,
    onTopBarStateChange: (TopBarState) -> Unit,
    viewModel: StandingsViewModel = hiltViewModel(),
) {
    ViewModelLifecycleEffect(viewModel)
    val standings by viewModel.standings.collectAsStateWithLifecycle()
    val loading by viewModel.loading.collectAsStateWithLifecycle()
    val title = stringResource(R.string.standings)
    // Keyed on title and loading, so a new top bar is built each time loading flips. The same
    // state goes both into the holder and to the callback.
    LaunchedEffect(title, loading) {
        val topBar = TopBarState(isLoading = loading, title = title)
        topBarStateHolder.value = topBar
        onTopBarStateChange(topBar)
    }
    // Binding standings to a local val lets the branches smart cast, since a delegated property
    // cannot be smart cast.
    when (val cell = standings) {
        is Standings -> {
            // There is one page per tab, counted from the current tab list.
            val pagerState = rememberPagerState { cell.tabs.size }
            // Pages are looked up with getOrNull, so a page index past the tab list draws nothing.
            BaseTabRow(
                tabs = cell.tabs,
                pagerState = pagerState,
                tabContent = { Text(it.label) },
                pageContent = { page ->
                    cell.tabs.getOrNull(page)?.let { tab ->
                        ScrollableTable(tab.state, onRowTap = { row ->
                            // The team page opens once its screen is in the graph.
                            val route = Route.Screen.Team(row.teamId)
                            if (navController.graph.any { it.hasRoute(route::class) }) navController.navigate(route)
                        }, onLegendTap = { navController.navigate(LegendScreenLinkRoutes.fromItemKey(it.link)) })
                    }
                },
            )
        }
        is MessageKey -> Box(Modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.Center) {
            // A MessageKey holds a string resource, which is resolved here in the secondary text
            // colour.
            Text(stringResource(cell.message), color = LocalAppColors.current.text.secondary)
        }
    }
}
