/*
 * Draws a team's schedule from the view model's state. It shows a centred message when
 * emptyMessage is set, and otherwise a lazy list that is either game rows or calendar weeks.
 * Header items stick to the top, and game rows and calendar days report a game id through
 * onGameTap. A calendar day with more than one game asks the view model for a selector. While
 * selectorOptions is set, a dialog lists those games; picking one hides the selector and then
 * opens the game.
 */
package app.teamschedule

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.theme.LocalAppColors
import com.sports.schedules.football.ncaa.R
import lifecycle.ViewModelLifecycleEffect

/**
 * The team page's schedule tab: the list or calendar of [TeamScheduleViewModel], scrolled to its
 * position once per build. A game opens through [onGameTap]; a day with several games opens the
 * day picker.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun TeamScheduleList(onGameTap: (Int) -> Unit, viewModel: TeamScheduleViewModel = hiltViewModel()) {
    ViewModelLifecycleEffect(viewModel)
    val state by viewModel.state.collectAsStateWithLifecycle()
    val colors = LocalAppColors.current
    val listState = rememberLazyListState()
    // Keyed on scrollTo and isCalendar, so the jump reruns when either changes, for example on
    // switching to the calendar. A null scrollTo, or an index outside items such as 12 with 10
    // items, leaves the position as it is.
    LaunchedEffect(state.scrollTo, state.isCalendar) {
        state.scrollTo?.let { if (it in state.items.indices) listState.scrollToItem(it.coerceAtLeast(0)) }
    }
    val empty = state.emptyMessage
    // With a message, the composable returns before the list and the dialog, so a pending selector
    // is not shown.
    if (empty != null) {
        Text(stringResource(empty), Modifier.fillMaxWidth().padding(24.dp), color = colors.text.secondary, textAlign = TextAlign.Center)
        return
    }
    LazyColumn(Modifier.fillMaxSize(), state = listState) {
        // Each item's id is its key and must be unique. HeaderItem and CalHeaderItem stay pinned
        // at the top until the next header pushes them off.
        for (item in state.items) {
            when (item) {
                is HeaderItem -> stickyHeader(item.id, "header") { SectionTitle(item.title) }
                is CalHeaderItem -> stickyHeader(item.id, "cal-header") { SectionTitle(item.title) }
                is GameItem -> item(item.id, "game") { GameRow(item.item, onGameTap) }
                is ByeItem -> item(item.id, "bye") {
                    // A bye shows the bye label with the item's text beside it.
                    Row(Modifier.fillMaxWidth().padding(16.dp)) {
                        Text(stringResource(R.string.bye), color = colors.text.primary, fontSize = 16.sp)
                        Spacer(Modifier.padding(start = 8.dp))
                        Text(item.text, color = colors.text.secondary, fontSize = 14.sp)
                    }
                }
                is CalWeekItem -> item(item.id, "cal-week") {
                    // Each day gets weight 1f, so all days of a week share the width equally.
                    Row(Modifier.fillMaxWidth()) {
                        item.days.forEach { day ->
                            CalDayCell(day, Modifier.weight(1f)) {
                                // One game opens directly, several open the selector, and a day
                                // with none does nothing; CalDayCell also disables the tap in that
                                // case.
                                if (day.gameIds.size == 1) onGameTap(day.gameIds.first())
                                else if (day.gameIds.size > 1) viewModel.showSelector(day.gameIds)
                            }
                        }
                    }
                }
                is CalLineItem -> item(item.id, "cal-line") { HorizontalDivider(color = colors.divider) }
                is SpacerItem -> item(item.id, "spacer") { Spacer(Modifier.height(item.height.dp)) }
            }
        }
    }
    // The dialog has no buttons. It closes through hideSelector, either on a dismiss or after a
    // pick.
    state.selectorOptions?.let { options ->
        AlertDialog(
            onDismissRequest = viewModel::hideSelector,
            confirmButton = {},
            text = {
                Column {
                    options.forEach { option ->
                        Text(
                            option.text,
                            Modifier.fillMaxWidth().clickable {
                                // The selector is cleared before the game opens, so the dialog
                                // does not stay in the state after the pick.
                                viewModel.hideSelector()
                                onGameTap(option.gameId)
                            }.padding(vertical = 12.dp),
                        )
                    }
                }
            },
        )
    }
}

@Composable
private fun SectionTitle(title: String) {
    val colors = LocalAppColors.current
    // The opaque section-header background keeps rows from showing through a pinned header.
    Text(
        title,
        Modifier.fillMaxWidth().background(colors.background.sectionHeader).padding(horizontal = 16.dp, vertical = 8.dp),
        color = colors.text.primary,
        fontSize = 15.sp,
    )
}

/** A game row: "vs"/"@" and the opponent, the status or result, week and date, and the icons. */
@Composable
private fun GameRow(item: TeamScheduleItem, onGameTap: (Int) -> Unit) {
    val colors = LocalAppColors.current
    // The whole row, divider included, opens the game.
    Column(Modifier.fillMaxWidth().clickable { onGameTap(item.gameId) }) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Home games read "vs" and away games "@". A null opponent leaves just the
                    // prefix and a space.
                    Text("${if (item.isHome) "vs" else "@"} ${item.opponent?.name ?: ""}", color = colors.text.primary, fontSize = 16.sp)
                    if (item.isFavorite) Icon(Icons.Filled.Star, null, Modifier.padding(start = 4.dp).height(14.dp), tint = colors.accent.favorite)
                }
                // Week and date go on separate lines. A null one is dropped, and if both are null
                // the text is empty.
                Text(listOfNotNull(item.week, item.date).joinToString("\n"), color = colors.text.secondary, fontSize = 13.sp)
            }
            Column(horizontalAlignment = Alignment.End) {
                Text(item.status, color = colors.text.primary, fontSize = 14.sp)
                item.score?.let {
                    // A null won keeps the primary text colour.
                    Text(it, color = resultColor(item.won) ?: colors.text.primary, fontSize = 14.sp)
                }
            }
            // The bell shows only when hasAlarm is set and alarmFlag is not.
            if (item.hasAlarm && !item.alarmFlag) {
                Icon(Icons.Filled.Notifications, null, Modifier.padding(start = 8.dp).height(18.dp), tint = colors.text.secondary)
            }
        }
        HorizontalDivider(color = colors.divider)
    }
}

@Composable
private fun CalDayCell(day: CalDay, modifier: Modifier, onTap: () -> Unit) {
    val colors = LocalAppColors.current
    // The tap is enabled only for days with games. The fixed 72 dp height keeps the cells of a
    // week even, and the padding lies inside the tap area.
    Column(modifier.clickable(enabled = day.gameIds.isNotEmpty(), onClick = onTap).padding(2.dp).height(72.dp)) {
        day.date?.let { Text(it.toString(), color = colors.text.secondary, fontSize = 11.sp) }
        day.preseason?.let { Text(it, color = colors.text.secondary, fontSize = 9.sp) }
        day.opponent?.let { Text(it, color = colors.text.primary, fontSize = 11.sp) }
        day.time?.let { Text(it, color = colors.text.secondary, fontSize = 10.sp) }
        // Result and score share the win or loss colour from resultColor.
        day.result?.let { Text(it, color = resultColor(day.won) ?: colors.text.primary, fontSize = 10.sp) }
        day.score?.let { Text(it, color = resultColor(day.won) ?: colors.text.primary, fontSize = 10.sp) }
    }
}

/** Green for a win, red for a loss. */
private fun resultColor(won: Boolean?): Color? = when (won) {
    true -> Color(0xFF2E7D32)
    false -> Color(0xFFC62828)
    // Returns no colour, so callers fall back to the primary text colour.
    null -> null
}
