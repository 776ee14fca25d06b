/*
 * Composes the team page from TeamViewModel's UI state. The view model observes this screen's
 * lifecycle, the header reads the state's TeamScreenState, and each tab page hosts its own feature
 * screen. Every navigation out of the page goes through navigateIfInGraph, which skips routes the
 * current graph lacks. Scroll deltas from several pages feed back into the view model to collapse
 * or expand the header, and the News page gets a Navigator that opens links in a custom tab.
 */
package team.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavHostController
import app.roster.TeamRosterScreen
import app.table2.PlayerLink
import app.tasks.TeamPlayerStatsScreen
import app.zenrotia.ZenroTiaScreen
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import links.LegendScreenLinkRoutes
import locals.LocalNavigator
import locals.Navigator
import locals.customTabLauncher
import app.table.ScrollableTable
import app.teamstats.TeamStatsScreen
import app.teamschedule.TeamScheduleList
import app.ui.state.TopBarState
import app.ui.theme.LocalAppColors
import com.selterex.app.navigation.Route
import com.selterex.domain.model.event.EventScreen
import com.selterex.domain.model.team.TeamTab
import favorite.AdStateIcon
import links.PlayerScreenLinkRoutes
import lifecycle.KeepScreenOnEffect
import lifecycle.ViewModelLifecycleEffect
import standings.TeamStandingsViewModel
import tabs.BaseTabRow
import team.ui.TeamViewModel

/**
 * The team page: the header in the team's colour (logo, name, record, favourite star and bell), then a tab row
 * over the pages of the team's tabs, opening on the route's tab.
 */
@Composable
fun TeamRoute(
    onTopBarStateChange: (TopBarState) -> Unit,
    navController: NavHostController,
    viewModel: TeamViewModel = hiltViewModel(),
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the owner and the view model, so the observer is removed when either changes or the
    // page leaves composition, and it is not added twice.
    DisposableEffect(lifecycleOwner, viewModel) {
        lifecycleOwner.lifecycle.addObserver(viewModel)
        onDispose { lifecycleOwner.lifecycle.removeObserver(viewModel) }
    }
    KeepScreenOnEffect(viewModel.appConfig)
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so the
    // page does not recompose from updates while it is off screen.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val screen = state.screen
    // The name comes from the logo label and is null when the state has no label.
    val name = screen.logoRes?.name
    // Keyed on the name, so the top bar title is pushed once per name change and not on every
    // recomposition.
    LaunchedEffect(name) { onTopBarStateChange(TopBarState(title = name)) }

    val tabs = screen.tabs
    val context = LocalContext.current
    // Team news articles open in a custom tab.
    val articleNavigator = remember(context) {
        // The launcher is built once per context. The Navigator ignores its second argument and
        // opens only the URL.
        val launcher = customTabLauncher(context)
        Navigator { url, _ -> launcher.launch(url) }
    }
    val colors = LocalAppColors.current
    // A list scrolled up past 10 px collapses the header to its title line; scrolled down, it expands.
    val onScroll: (Int) -> Unit = { delta ->
        if (delta < -10) viewModel.setTopBarCollapsed(true) else if (delta > 10) viewModel.setTopBarCollapsed(false)
    }
    Column(Modifier.fillMaxSize().background(colors.background.primary)) {
        // Color(Long) reads the key as an ARGB colour value.
        Row(
            Modifier.fillMaxWidth().background(Color(screen.key)).padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With no logo, only the 12 dp spacer comes before the name.
            screen.logo?.let { Image(painterResource(it), null, Modifier.size(56.dp)) }
            Spacer(Modifier.width(12.dp))
            // weight(1f) gives the name column the width left by the logo and the icons, which
            // pushes the star and bell to the end.
            Column(Modifier.weight(1f)) {
                // The subtitle is the team's name (with its rank for a college team).
                Text(screen.subtitle.ifBlank { name.orEmpty() }, color = Color.White, fontSize = 22.sp)
                // The record line is hidden while the header is collapsed, and also when the state
                // has no record.
                if (!screen.isTopBarCollapsed) screen.record?.let { Text(it, color = Color.White, fontSize = 14.sp) }
            }
            screen.favoriteState?.let { AdStateIcon(it, tint = Color.White, onClick = viewModel::toggleFavorite) }
            // The bell opens the notification sheet for the alarm's key on the Team screen, but
            // only when the graph has that sheet.
            screen.alarmState?.let { alarm ->
                AlarmState(alarm, tint = Color.White, onClick = {
                    navController.navigateIfInGraph(Route.Sheet.Notifications(alarm.key.key, EventScreen.Team))
                })
            }
        }
        // With no tabs the page is only the header; returning here also skips creating the pager
        // state.
        if (tabs.isEmpty()) return@Column
        // indexOfFirst gives -1 when the selected tab is not in the list, and coerceAtLeast(0)
        // then opens the first tab. For example, tabs [Schedule, News] with Roster selected start
        // on page 0.
        val initialPage = tabs.indexOfFirst { it.value == state.selectedTab }.coerceAtLeast(0)
        // initialPage is read only when the pager state is first remembered, so a later change of
        // the selected tab does not move the pager. The page-count lambda reads the current tab
        // list.
        val pagerState = rememberPagerState(initialPage) { tabs.size }
        BaseTabRow(
            tabs = tabs,
            pagerState = pagerState,
            tabContent = { Text(it.label) },
            pageContent = { page ->
                // Each page fills the pager, so a short list starts at the top.
                Box(Modifier.fillMaxSize()) { when (tabs[page].value) {
                    // Schedule and Standings get no onScroll, so scrolling them never collapses or
                    // expands the header.
                    TeamTab.Schedule -> TeamScheduleList(onGameTap = { gameId ->
                        navController.navigateIfInGraph(Route.Screen.Game(gameId))
                    })
                    TeamTab.Standings -> TeamStandingsPage(navController)
                    TeamTab.Stats -> TeamStatsScreen(onScroll = onScroll)
                    // A player tap maps the player's link to a player route.
                    TeamTab.Roster -> TeamRosterScreen(onScroll = onScroll, onPlayerTap = { link ->
                        navController.navigateIfInGraph(PlayerScreenLinkRoutes.fromPlayerLink(link))
                    })
                    // Only rows whose id is a PlayerLink navigate, and other row ids are ignored.
                    // A legend tap maps the item key to a legend route.
                    TeamTab.PlayerStats -> TeamPlayerStatsScreen(
                        onScroll = onScroll,
                        onRowTap = { id ->
                            if (id is PlayerLink) navController.navigateIfInGraph(PlayerScreenLinkRoutes.fromPlayerLink(id.playerScreenLink))
                        },
                        onLegendTap = { navController.navigateIfInGraph(LegendScreenLinkRoutes.fromItemKey(it)) },
                    )
                    // Only the News page gets the custom-tab navigator, so only its links open in
                    // a custom tab instead of through the navigator provided higher up.
                    TeamTab.News -> CompositionLocalProvider(LocalNavigator provides articleNavigator) {
                        ZenroTiaScreen(onScroll = onScroll)
                    }
                } }
            },
        )
    }
}

/** The team's section of its league standings; a row opens that team's standings tab. */
@Composable
private fun TeamStandingsPage(navController: NavHostController, viewModel: TeamStandingsViewModel = hiltViewModel()) {
    ViewModelLifecycleEffect(viewModel)
    val state by viewModel.stateFlow.collectAsStateWithLifecycle()
    // A row tap pushes the tapped team's page opened on its Standings tab, so tapping the current
    // team's own row pushes another copy of this page.
    ScrollableTable(state.scrollableTableState, onRowTap = { row ->
        navController.navigateIfInGraph(Route.Screen.Team(row.teamId, TeamTab.Standings))
    })
}

/** Navigates only to a destination the graph has; the others are not in the build yet. */
internal fun NavHostController.navigateIfInGraph(route: Route) {
    // The check covers only the graph's direct destinations, matched by the route's class. A route
    // with no match is dropped without a word, because navigate would otherwise throw for an
    // unknown route.
    if (graph.any { it.hasRoute(route::class) }) navigate(route)
}
