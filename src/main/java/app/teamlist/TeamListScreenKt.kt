/*
 * Builds the team list screen in Compose and connects it to navigation. TeamListRoute sets the top
 * bar title and passes tap handlers to TeamListScreen. TeamListScreen reads the view model's state
 * and search flows as Compose state and hands them down through TeamListWithAd and
 * TeamListContent, which draws one TeamListItemRow per item. Row and alarm taps travel back up as
 * callbacks carrying the Item, and search text goes to the view model's onSearch. The view model
 * is also passed to the lifecycle effect and added as an observer of the current lifecycle.
 */
package app.teamlist

import ads2.AdPlacement
import ads.AdState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavHostController
import app.config.NavigationHandler
import app.ui.state.TopBarState
import app.ui.scores.AdSlot
import app.ui.scores.TicketIcon
import apparel.ApparelIcon
import a9.drawTeamNameText
import com.selterex.domain.model.ads.AdScreen
import com.selterex.domain.model.alarm.AlarmKey
import com.sports.schedules.football.ncaa.R
import favorite.AdStateIcon
import search.SearchState
import search.searchBar
import app.ui.support.ScrollableList
import team.screen.AlarmState
import app.ui.theme.LocalAppColors
import lifecycle.ViewModelLifecycleEffect
import app.lifecycle.PauseResumeObserver

/**
 * Root Compose content for the team list screen: collects the view model's state,
 * renders the list and registers the view model as a lifecycle observer.
 */
@Composable
fun TeamListScreen(
    viewModel: TeamUiState = hiltViewModel(),
    onTeamTap: (Item) -> Unit,
    onAlarmTap: (Item) -> Unit,
) {
    ViewModelLifecycleEffect(viewModel as PauseResumeObserver)
    // collectAsState reads the current value and recomposes this function whenever the view model
    // emits a new state.
    val state = viewModel.state.collectAsState().value
    // A null search hides the search bar in TeamListWithAd and also turns off the scroll-to-top
    // behaviour in TeamListContent.
    val search = viewModel.search.collectAsState().value
    TeamListWithAd(
        state = state,
        search = search,
        onTeamTap = onTeamTap,
        onSearch = viewModel::onSearch,
        onAlarmTap = onAlarmTap,
    )
    // The observer is added to the lifecycle of the owner that the composition provides through
    // LocalLifecycleOwner.
    val owner2 = LocalLifecycleOwner.current.lifecycle
    owner2.addObserver(viewModel)
}

/**
 * Team list with an optional search bar above it and a banner ad below it.
 */
@Composable
internal fun TeamListWithAd(
    state: TeamListState,
    search: SearchState?,
    onTeamTap: (Item) -> Unit,
    onSearch: (String) -> Unit,
    onAlarmTap: (Item) -> Unit,
) {
    val theme = LocalAppColors.current
    // The background colour comes from the app theme, so the area behind the search bar, list and
    // ad matches.
    Column(modifier = Modifier.background(theme.background.primary)) {
        search?.let { searchBar(state = it, onSearch = onSearch) }
        // weight(1f) lets the list take all height left over after the search bar and ad slot,
        // which keeps the banner at the bottom.
        TeamListContent(
            Modifier.weight(1f),
            state,
            search,
            onTeamTap,
            onAlarmTap
        )
        // The ad slot always uses the banner placement and default state, whatever the list state
        // is.
        AdSlot(placement = AdPlacement.Banner, state = AdState.Default, screen = AdScreen.TeamList)
    }
}

/**
 * The scrollable list of teams; jumps back to the top whenever a non-blank search query changes.
 */
@Composable
internal fun TeamListContent(
    modifier: Modifier,
    state: TeamListState,
    search: SearchState?,
    onTeamTap: (Item) -> Unit,
    onAlarmTap: (Item) -> Unit,
) {
    val scrollState = rememberLazyListState()

    // The effect is keyed on the query text, so it runs again only when the text changes. Typing
    // "a" and then "ab" scrolls to the top twice, while clearing the query to blank starts no
    // effect.
    search?.search?.takeIf { it.isNotBlank() }?.let { text ->
        LaunchedEffect(text) { scrollState.scrollToItem(0) }
    }

    ScrollableList(
        modifier = modifier,
        state = scrollState,
    ) {
        // Each Item gets exactly one row, and showLogos applies to every row alike.
        items(state.items) { item ->
            TeamListItemRow(item, state.showLogos, onTeamTap, onAlarmTap)
        }
    }
}

/**
 * A single team row: optional logo, name, favorite indicator, alarm control, and
 * either the apparel or the ticket icon.
 */
@Composable
internal fun TeamListItemRow(
    item: Item,
    showLogos: Boolean,
    onTeamTap: (Item) -> Unit,
    onAlarmTap: (Item) -> Unit,
) {
    // The whole row is the tap target for opening the team, and the padding comes after clickable,
    // so the padded area is also tappable.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable { onTeamTap(item) }
            .padding(start = 16.dp, top = 2.dp, end = 8.dp, bottom = 2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (showLogos) {
            // Logo size follows the text scale.
            val logoSize = with(LocalDensity.current) { 22.sp.toDp() }
            // A team without a logo gets a spacer of the same size, so its name lines up with rows
            // that do have one.
            item.logoResource?.let {
                Image(
                    painter = painterResource(it),
                    contentDescription = null,
                    modifier = Modifier.padding(end = 8.dp).size(logoSize),
                )
            } ?: Spacer(Modifier.padding(end = 8.dp).size(logoSize))
        }
        // weight(1f) gives the name all the width the trailing icons don't use, which pushes those
        // icons to the end of the row.
        drawTeamNameText(
            teamName = item.teamName,
            modifier = Modifier.weight(1f),
            fontSize = 17.sp,
            subtitleFontSize = 13.sp,
            lineHeight = 16.5.sp,
        )
        AdStateIcon(state = item.favoriteState)
        AlarmState(state = item.alarmState, onClick = { onAlarmTap(item) })
        // Only one of the two icons is shown. Its state may be null and is passed on unchanged.
        if (item.showApparel) {
            ApparelIcon(state = item.apparelState)
        } else {
            TicketIcon(state = item.ticketState)
        }
    }
}

/**
 * The team list destination: titles the top bar, opens a tapped team and the tapped team's
 * notification settings.
 */
@Composable
fun TeamListRoute(
    navController: NavHostController,
    onTopBarStateChange: (TopBarState) -> Unit,
) {
    // This runs on every composition of the route, so the title is reported to the caller each
    // time.
    onTopBarStateChange(TopBarState(title = stringResource(R.string.teams)))
    // Each tap builds a NavigationHandler for the controller and calls it with the team id, or
    // with a team alarm key when the alarm control is tapped.
    TeamListScreen(
        onTeamTap = { item -> NavigationHandler(navController, 2)(item.teamId) },
        onAlarmTap = { item -> NavigationHandler(navController, 3)(AlarmKey.TeamAlarm(item.teamId)) },
    )
}
