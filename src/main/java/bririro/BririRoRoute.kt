/*
 * Binds LeaderboardViewModel's header and content flows to the stat-leaders screen. Each
 * composition builds a TeamStatsScreenState from the header and pushes a new TopBarState upward,
 * with slots that send division and type picks back to the view model. The body shows either a
 * message or a pager of sections, and the ad banner sits under both.
 */
package bririro

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import app.ads.AdBannerContainer
import app.ads.LAYOUT_BOTTOM_BANNER
import app.bririro.ItemListContent
import app.screens.ScreenSlotLambda
import app.ui.state.TopBarState
import androidx.compose.runtime.internal.rememberComposableLambda
import com.selterex.app.compose.component.segmentedbutton.SegmentedButtonState
import states.TeamStatsScreenState
import androidx.compose.runtime.remember
import com.selterex.domain.model.config.BririRoFilter
import com.sports.schedules.football.ncaa.R
import app.ui.theme.LocalAppColors
import com.selterex.app.navigation.Route
import com.selterex.domain.model.ads.AdScreen
import com.selterex.domain.model.ads.AdType
import components.ErrorMessage
import lifecycle.ViewModelLifecycleEffect
import tabs.BaseTabRow

/**
 * The stat leaders ([Route.Screen.BririRo]): one tab per stat group, each with the first rows of its
 * stats. "View more" opens the stat's full list ([Route.Screen.BririRoDetails]); a row opens its
 * player or team. The top bar shows the chosen leaders (player or team, with the division).
 */
@Composable
fun BririRoRoute(
    navController: NavHostController,
    onTopBarStateChange: (TopBarState) -> Unit,
    viewModel: LeaderboardViewModel = hiltViewModel(),
) {
    ViewModelLifecycleEffect(viewModel)
    val header by viewModel.header.collectAsStateWithLifecycle()
    val content by viewModel.content.collectAsStateWithLifecycle()
    // The top bar as the first commit's TeamStatsScreen draws it: the division with its drop-down
    // (options in the filter's order: All, FBS, FCS) and the centred Player/Team selector over the tab titles.
    val divisions = listOf(
        stringResource(R.string.stat_leaders_filter_all),
        stringResource(R.string.stat_leaders_filter_fbs),
        stringResource(R.string.stat_leaders_filter_fcs),
    )
    // With no filterMenu the header is "" and subDivisions is null. Otherwise the label is picked
    // by the selected entry's position in Filter.entries, so the divisions list must stay in that
    // enum's order: the second entry gets the second string.
    val barState = TeamStatsScreenState(
        header = header.filterMenu?.let { divisions[BririRoFilter.Filter.entries.indexOf(it.selected)] }.orEmpty(),
        subDivisions = header.filterMenu?.let { divisions },
        options = SegmentedButtonState(header.tabs.titles, header.tabs.selectedIndex),
    )
    // remember keeps one callback per view model. The index arrives as Any?, is cast to Int and is
    // mapped back to the Filter at that position, which reverses the header lookup. A non-Int
    // value would throw.
    val onDivisionSelected = remember(viewModel) { { index: Any? -> viewModel.onDivisionSelected(BririRoFilter.Filter.entries[index as Int]) } }
    val onTypeSelected = remember(viewModel) { { index: Any? -> viewModel.onTypeSelected(index as Int) } }
    // Both slots wrap the same barState. The action slot reports division picks and the title slot
    // reports type picks; their distinct keys keep the two remembered lambdas apart.
    val actionSlot = rememberComposableLambda(278773625, true, ScreenSlotLambda(barState, onDivisionSelected, 0))
    val titleSlot = rememberComposableLambda(1067108584, true, ScreenSlotLambda(barState, onTypeSelected, 1))
    // This is called on every composition rather than in an effect, so the parent gets a fresh
    // TopBarState each time the header changes. The title is null when selectedIndex is outside
    // the titles.
    onTopBarStateChange(
        TopBarState(
            isLoading = header.isRefreshing,
            title = header.tabs.titles.getOrNull(header.tabs.selectedIndex),
            titleSlot = titleSlot,
            actionSlot = actionSlot,
        ),
    )
    // Both content branches take weight(1f), so the banner keeps its place at the bottom.
    Column(modifier = Modifier.fillMaxSize().background(LocalAppColors.current.background.primary)) {
        when (val shown = content) {
            is BririRoEmpty -> ErrorMessage(text = stringResource(shown.message), modifier = Modifier.weight(1f))
            is BririRoSections -> Column(modifier = Modifier.weight(1f)) {
                BririRoPager(shown, navController)
            }
        }
        // Placed after the when, so the banner shows with the message and with the list alike.
        AdBannerContainer(format = AdType.Banner, adSlot = LAYOUT_BOTTOM_BANNER, placement = AdScreen.BririRo)
    }
}

@Composable
private fun BririRoPager(content: BririRoSections, navController: NavHostController) {
    // The page count is the number of sections; a page beyond them draws nothing because of
    // getOrNull.
    val pagerState = rememberPagerState { content.sections.size }
    // Taps navigate directly. A section tap passes its tab and stat to the details route, and a
    // player tap passes the player's teamId and playerId.
    BaseTabRow(
        tabs = content.sections,
        pagerState = pagerState,
        tabContent = { Text(it.label) },
    ) { page ->
        content.sections.getOrNull(page)?.content?.let { section ->
            ItemListContent(
                items = section.items,
                showLogos = section.showLogos,
                showHeadshots = section.showHeadshots,
                onSectionTap = { tab, stat -> navController.navigate(Route.Screen.BririRoDetails(tab, stat)) },
                onTeamTap = { navController.navigate(Route.Screen.Team(it)) },
                onPlayerTap = { navController.navigate(Route.Screen.Player(it.teamId, it.playerId)) },
            )
        }
    }
}
