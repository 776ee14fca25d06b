/*
 * Draws the draft screen from DraftViewModel's state: an optional on-the-clock panel above a lazy
 * list of round headers and picks. DraftRoute adds only navigation and turns any tapped pick into
 * the pick's detail route. Every tap goes through that one callback, whether it comes from the
 * list, the clock panel or its last and next cells. The list jumps once to the state's initial
 * index after the first items arrive.
 */
package app.draft

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.selterex.app.navigation.Route
import com.sports.schedules.football.ncaa.R
import lifecycle.ViewModelLifecycleEffect
import app.ui.state.TopBarState

/** The draft route ([Route.Screen.Draft]): a tap on a pick opens its details ([Route.Screen.SelroTro]). */
@Composable
fun DraftRoute(
    navController: NavHostController,
    onTopBarStateChange: (TopBarState) -> Unit,
    viewModel: DraftViewModel = hiltViewModel(),
) {
    // The trailing lambda is onPickTapped; overallPick and teamId are the only values the detail
    // route receives.
    DraftScreen(viewModel, onTopBarStateChange) { pick ->
        navController.navigate(Route.Screen.SelroTro(pick.overallPick, pick.teamId))
    }
}

@Composable
fun DraftScreen(
    viewModel: DraftViewModel,
    onTopBarStateChange: (TopBarState) -> Unit,
    onPickTapped: (Pick) -> Unit,
) {
    ViewModelLifecycleEffect(viewModel)
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so the
    // screen stops receiving updates in the background.
    val state by viewModel.uiStateFlow.collectAsStateWithLifecycle()
    // This runs during composition, so the parent gets a new TopBarState on each recomposition;
    // only the title is replaced.
    onTopBarStateChange(state.topBarState.copy(title = stringResource(R.string.draft)))
    Column(modifier = Modifier.fillMaxSize()) {
        state.clock?.let { Clock(it, onPickTapped) }
        DraftList(state, onPickTapped)
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun DraftList(state: DraftState, onPickTapped: (Pick) -> Unit) {
    val listState = rememberLazyListState()
    // Opens at the latest made pick once the first list arrives.
    LaunchedEffect(state.initialScrollIndex, state.items.isEmpty()) {
        // The index is clamped to the list's bounds; for example, an index of 300 over 250 items
        // scrolls to 249. Because isEmpty is a key, the effect runs again when the list turns
        // non-empty, while later item updates with the same index leave the scroll alone.
        if (state.items.isNotEmpty()) listState.scrollToItem(state.initialScrollIndex.coerceIn(0, state.items.size - 1))
    }
    LazyColumn(state = listState, modifier = Modifier.fillMaxSize()) {
        // Each round becomes a sticky header that stays pinned while its picks scroll under it.
        // Keys come from DraftItem.key, so they must be unique across the whole list, or
        // LazyColumn throws.
        state.items.forEach { item ->
            when (item) {
                is Round -> stickyHeader(key = item.key) { RoundHeader(item) }
                is Pick -> item(key = item.key) { PickRow(item, onPickTapped) }
            }
        }
    }
}

@Composable
private fun RoundHeader(round: Round) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surfaceVariant)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the title whatever width the date does not use, which pushes the date
        // to the row's end.
        Text(
            text = stringResource(R.string.draft_round, round.number),
            fontWeight = FontWeight.Bold,
            fontSize = 15.sp,
            modifier = Modifier.weight(1f),
        )
        // Rounds that have started show no date.
        round.starts?.let { Text(text = it, fontSize = 13.sp) }
    }
}

@Composable
private fun PickRow(pick: Pick, onPickTapped: (Pick) -> Unit) {
    Column(modifier = Modifier.clickable { onPickTapped(pick) }) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = pick.overallPick.toString(),
                fontWeight = FontWeight.Bold,
                fontSize = 16.sp,
                modifier = Modifier.width(36.dp),
            )
            // Without a logo resource, both the image and its spacer are skipped, so the text
            // starts right after the number column.
            pick.teamLogoResource?.let {
                Image(painter = painterResource(it), contentDescription = pick.teamName, modifier = Modifier.size(32.dp))
                Spacer(modifier = Modifier.width(10.dp))
            }
            PickText(pick, modifier = Modifier.weight(1f))
        }
        HorizontalDivider()
    }
}

@Composable
private fun PickText(pick: Pick, modifier: Modifier = Modifier) {
    Column(modifier = modifier) {
        // When fromTeamName is present, the line uses the draft_team_from string with both team
        // names; otherwise it shows the team name alone.
        val team = pick.fromTeamName?.let { stringResource(R.string.draft_team_from, pick.teamName, it) } ?: pick.teamName
        Text(text = team, fontSize = 14.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
        val player = pick.player
        // The first match wins: a chosen player hides both the pick-is-in text and the timer, and
        // with none of the three the row shows only the team line. For example, 125 seconds left
        // shows as 2:05.
        when {
            player != null -> {
                Text(text = player.name, fontWeight = FontWeight.Bold, fontSize = 15.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
                // A null position or school is dropped before joining, so a pick with only a
                // school shows just the school, with no separator.
                val details = listOfNotNull(player.position, player.school).joinToString("  ")
                if (details.isNotBlank()) Text(text = details, fontSize = 13.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
            pick.pickIsIn -> Text(text = stringResource(R.string.draft_pick_is_in), fontSize = 13.sp)
            // Seconds left for the team on the clock, as m:ss.
            pick.timeRemaining != null -> Text(
                text = "%d:%02d".format(pick.timeRemaining / 60, pick.timeRemaining % 60),
                fontSize = 13.sp,
            )
        }
    }
}

/** The pick on the clock, with the last and the next pick beside it. */
@Composable
private fun Clock(clock: Clock, onTap: (Pick) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.primaryContainer)
            .padding(vertical = 8.dp),
    ) {
        Text(
            text = stringResource(R.string.draft_on_the_clock),
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(horizontal = 16.dp),
        )
        // The current pick reuses PickRow, so it shows the same timer, tap target and divider as a
        // list row.
        PickRow(clock.currentPick, onTap)
        Row(modifier = Modifier.fillMaxWidth()) {
            NextPreviousPick(Modifier.weight(1f), clock.lastPick, stringResource(R.string.draft_last_pick), onTap)
            NextPreviousPick(Modifier.weight(1f), clock.nextPick, stringResource(R.string.draft_next_pick), onTap)
        }
    }
}

@Composable
private fun NextPreviousPick(modifier: Modifier, pick: Pick?, label: String, onTap: (Pick) -> Unit) {
    // clickable is added only for a present pick, and it comes before the padding, so the padded
    // area also takes the tap.
    Column(
        modifier = modifier
            .then(if (pick != null) Modifier.clickable { onTap(pick) } else Modifier)
            .padding(horizontal = 16.dp, vertical = 4.dp),
    ) {
        Text(text = label, fontSize = 12.sp)
        // No pick on that side leaves the label alone.
        pick?.let {
            Text(text = "${it.overallPick}. ${it.teamName}", fontSize = 14.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            // The player line appears only once a player is chosen; until then the cell shows just
            // the number and the team.
            it.player?.let { player -> Text(text = player.name, fontWeight = FontWeight.Bold, fontSize = 14.sp, maxLines = 1) }
        }
    }
}
