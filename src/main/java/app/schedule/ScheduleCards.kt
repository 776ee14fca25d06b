/*
 * Draws the schedule rows that carry no ad: a game card is a clickable column with the two team
 * lines beside a fixed-width status box, and the broadcast, delay and weather lines below. Every
 * colour is read from ThemeColors.current during composition, so no row takes colours as
 * parameters. No row changes state on a tap. Each row passes its item, or the date strip its
 * index, back through the callbacks it is given. The date strip keeps its own scroll state and
 * scrolls the selected entry into view when the selection changes.
 */
package app.schedule

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.picker.PickerState
import app.ui.colors.ThemeColors
import com.sports.schedules.football.ncaa.R

// The rows of the schedule list that need no ad: game cards, section titles, bye rows, the
// date strip, the empty message.

/** An icon to put inline in a text, under the key the text appends. */
fun iconInlineContent(
    width: TextUnit,
    height: TextUnit,
    icon: ImageVector,
    tint: Color,
    description: String,
): InlineTextContent =
    InlineTextContent(Placeholder(width, height, PlaceholderVerticalAlign.TextCenter)) {
        // The content composable is laid out in the placeholder's box of width by height text
        // units, centred on the text line, so these two values set how large the icon draws.
        Icon(icon, description, tint = tint)
    }

/** The message of an empty list, e.g. "No games scheduled". */
@Composable
fun EmptyMessage(message: Int) {
    // message is a string resource id, looked up at composition; the text is centred across the
    // full width.
    Text(
        stringResource(message),
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 32.dp),
        ThemeColors.current.text.primary,
        16.sp,
        textAlign = TextAlign.Center,
    )
}

/** A text that acts as a button, e.g. "Clear Filters". */
@Composable
fun TextActionButton(modifier: Modifier, text: String, onClick: () -> Unit, fontSize: TextUnit) {
    // The caller's modifier comes first so it wraps the click area, and the 8dp padding comes
    // after clickable, so the padding is part of the touch target.
    Text(
        text,
        modifier
            .clickable(onClick = onClick)
            .padding(8.dp),
        ThemeColors.current.text.accent,
        fontSize,
        fontWeight = FontWeight.Medium,
    )
}

/** The strip of days, weeks or months above the list; a tap reports the entry's index. */
@Composable
fun DatePickerStrip(picker: PickerState?, onTap: (Int) -> Unit) {
    // A null picker draws nothing, and because it returns before rememberLazyListState, no scroll
    // position is kept while the picker is null.
    if (picker == null) return
    val listState = rememberLazyListState()
    // The selected entry is brought into view whenever the selection changes.
    LaunchedEffect(picker.selectedIndex) {
        // The range check keeps scrollToItem from getting an index outside the list, e.g. -1, or 7
        // with 5 items. The effect is keyed only on the index, so a new items list with the same
        // selected index does not scroll again.
        if (picker.selectedIndex in picker.items.indices) listState.scrollToItem(picker.selectedIndex)
    }
    LazyRow(
        Modifier
            .fillMaxWidth()
            .background(ThemeColors.current.surface.primary),
        listState,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // Compose matches entries across updates by item.key, so each key must be unique within
        // the strip; a duplicate key makes the lazy row throw.
        itemsIndexed(picker.items, key = { _, item -> item.key }) { index, item ->
            val selected = index == picker.selectedIndex
            // The tap reports the position, not the item, so the caller must index into the same
            // items list the strip was drawn from.
            Text(
                item.shortLabel,
                Modifier
                    .clickable { onTap(index) }
                    .padding(horizontal = 12.dp, vertical = 14.dp),
                if (selected) ThemeColors.current.text.accent else ThemeColors.current.text.primary,
                14.sp,
                fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
            )
        }
    }
}

/** A section title, e.g. "Live Now" or a day. */
@Composable
fun SectionTitle(modifier: Modifier, section: SectionItem) {
    // The background is set before the padding, so the header colour fills the padded area across
    // the full width.
    Text(
        section.title,
        modifier
            .fillMaxWidth()
            .background(ThemeColors.current.background.sectionHeader)
            .padding(horizontal = 12.dp, vertical = 6.dp),
        ThemeColors.current.text.primary,
        14.sp,
        fontWeight = FontWeight.Medium,
    )
}

/** A game's card: both teams, the status on the right, then the lines under it. */
@Composable
fun GameCard(
    modifier: Modifier,
    innerModifier: Modifier,
    item: GameItem,
    showSpacer: Boolean,
    onTap: (ScheduleItem) -> Unit,
    onAlarmTap: (ScheduleItem) -> Unit,
) {
    // The outer column carries the list's modifier and the optional 8dp gap. The inner column
    // carries innerModifier and the click, so the gap under the card does not respond to taps.
    Column(modifier) {
        Column(
            innerModifier
                .clickable { onTap(item) }
                .padding(horizontal = 8.dp, vertical = 6.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Row measures the unweighted status box first, and weight 1 gives the team lines
                // all the width it leaves.
                Column(Modifier.weight(1f)) {
                    // Away is drawn above home.
                    TeamLine(item.away)
                    TeamLine(item.home)
                }
                // The lambda binds this card's item, so the status box reports an alarm tap
                // without knowing the item.
                GameStatusBox(item.cardState) { onAlarmTap(item) }
            }
            GameCardLines(item.teamUiState)
        }
        if (showSpacer) Spacer(Modifier.height(8.dp))
    }
}

/** One team's line: logo, rank, name, favourite star, possession, record, score. */
@Composable
private fun TeamLine(team: TeamRowState) {
    val colors = ThemeColors.current
    Row(
        Modifier
            .fillMaxWidth()
            .padding(vertical = 2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Without a logo, a 24dp spacer stands in so the names on both lines start at the same x.
        if (team.logo != null) {
            Image(painterResource(team.logo), null, Modifier.size(24.dp))
        } else {
            Spacer(Modifier.width(24.dp))
        }
        Spacer(Modifier.width(8.dp))
        team.rank?.let { Text("$it ", color = colors.text.secondary, fontSize = 12.sp) }
        // The name and the trailing spacer each get half of the leftover width. With fill false
        // the name takes only what it needs, up to that half, and ellipsizes beyond it, so a long
        // name cannot push the score off the row.
        Text(
            team.name.name,
            Modifier.weight(1f, fill = false),
            colors.text.primary,
            17.sp,
            fontWeight = if (team.isWinner) FontWeight.Bold else FontWeight.Normal,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        if (team.isFavorite) {
            Icon(Icons.Filled.Star, stringResource(R.string.favorite_team), Modifier.size(12.dp), tint = colors.accent.favorite)
        }
        if (team.hasPossession) Text(" \u2022", color = colors.text.accent, fontSize = 17.sp)
        team.record?.let { Text(" $it", color = colors.text.secondary, fontSize = 12.sp) }
        Spacer(Modifier.weight(1f))
        // A null score draws nothing, not a 0.
        team.score?.let {
            Text(
                it.toString(),
                color = colors.text.primary,
                fontSize = 18.sp,
                fontWeight = if (team.isWinner) FontWeight.Bold else FontWeight.Normal,
            )
        }
    }
}

/** The right side of a card: the game's status, the baseball situation and the alarm bell. */
@Composable
private fun GameStatusBox(state: CardState, onAlarmTap: () -> Unit) {
    val colors = ThemeColors.current
    Row(Modifier.padding(start = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        // The fixed 106dp width keeps the status column the same on every card, so the team lines
        // of different cards end at the same x; longer text wraps inside it.
        Column(Modifier.width(106.dp), horizontalAlignment = Alignment.End) {
            when (val detail = state.detail) {
                is FinalDetail -> Text(detail.text, color = colors.text.primary, fontSize = 13.sp, textAlign = TextAlign.End)
                is ScheduledDetail -> {
                    Text(detail.text, color = colors.text.primary, fontSize = 13.sp, textAlign = TextAlign.End)
                    detail.odds?.let { Text(it, color = colors.text.secondary, fontSize = 11.sp) }
                }
                is LiveDetail -> {
                    // status and time are joined by a space, e.g. "Q3" and "4:12" give "Q3 4:12".
                    // When one is null only the other shows, and when both are null the empty
                    // result draws nothing.
                    val clock = listOfNotNull(detail.status, detail.time).joinToString(" ")
                    if (clock.isNotEmpty()) Text(clock, color = colors.text.accent, fontSize = 13.sp, fontWeight = FontWeight.Medium)
                    // Down and distance and field position are joined the same way. takeIf turns
                    // an empty join into null, so no blank line is drawn.
                    listOfNotNull(detail.downAndDistance, detail.fieldPosition).joinToString(" ").takeIf { it.isNotEmpty() }?.let {
                        Text(it, color = colors.text.secondary, fontSize = 12.sp)
                    }
                }
            }
            // The baseball inning and count are drawn on two lines below the status text,
            // whichever detail type it is.
            state.baseballField?.let {
                Text("${it.inning}\n${it.count}", color = colors.text.primary, fontSize = 12.sp, textAlign = TextAlign.End)
            }
        }
        // With no alarm state there is no bell and no touch target. enabled only picks the filled
        // or the outlined icon, and either one reports the tap.
        state.alarm?.let { alarm ->
            IconButton(onAlarmTap) {
                Icon(
                    if (alarm.enabled) Icons.Filled.Notifications else Icons.Outlined.Notifications,
                    stringResource(R.string.game_notifications),
                    tint = colors.text.secondary,
                )
            }
        }
    }
}

/** The lines under a card: the game note, the delay, then TV, radio and weather on one line. */
@Composable
private fun GameCardLines(state: TeamUiState) {
    val colors = ThemeColors.current
    state.status?.let { Text(it, color = colors.text.secondary, fontSize = 12.sp) }
    state.delay?.let { Text(it, color = colors.text.accent, fontSize = 12.sp) }
    // parts drops a null tv or radio and an empty weather text, so a missing part adds no extra
    // bullet separator between the others.
    if (state.hasText()) {
        val parts = listOfNotNull(state.tv, state.radio, state.weather?.text?.takeIf { it.isNotEmpty() })
        // The parts are cut to a single line with an ellipsis, so a long channel list does not
        // make the card taller.
        Text(parts.joinToString("  \u2022  "), color = colors.text.secondary, fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}
