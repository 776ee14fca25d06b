/*
 * Shows calendar items as a horizontally scrolling row of titles separated by dividers, with the
 * selected one highlighted. A tap reports the item's index to the caller and then scrolls that
 * item to the middle. Whenever the selected index from the state changes, including on first
 * composition, the row also scrolls to centre it.
 */
package com.selterex.app.compose.component.bar

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.VerticalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.selterex.app.compose.screen.schedule.centerItem
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun CalendarBar(calendarState: CalendarState, onCalendarTap: (Int) -> Unit) {
    // Nothing to show without items
    val state = calendarState.takeIf { it.items.isNotEmpty() } ?: return
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    LazyRow(
        state = listState,
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = 7.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Items are keyed by id, so ids must be unique and an item keeps its identity when the
        // list reorders.
        items(
            count = state.items.size,
            key = { state.items[it].id }
        ) { index ->
          Row(verticalAlignment = Alignment.CenterVertically) {
            CalendarItemView(item = state.items[index],
                modifier = Modifier
                    .fillMaxHeight()
                    .widthIn(min = 52.dp)
                    .clickable {
                        onCalendarTap(index)
                        // Centring waits 150 ms after the callback, giving the caller time to
                        // update the selection first.
                        scope.launch {
                            delay(150)
                            listState.centerItem(index, animated = true)
                        }
                    }
                    .padding(horizontal = 24.dp),
                selected = state.selectedIndex == index)
            // A divider follows every item except the last, so dividers only appear between items.
            if (index != state.items.lastIndex) {
                VerticalDivider()
            }
          }
        }
    }

    // Keyed on selectedIndex, so a new selection cancels a centring run that is still pending and
    // starts again.
    LaunchedEffect(state.selectedIndex) {
        // First ensure the item is in view
        listState.centerItem(index = state.selectedIndex, animated = true)

        // Short delay, then re-center
        delay(50)
        listState.centerItem(index = state.selectedIndex, animated = true)
    }
}

@Composable
fun CalendarItemView(
    modifier: Modifier, item: CalendarItem,
    selected: Boolean
) {

    // The selected title uses the primary colour, and any other title uses onBackground at 70%
    // opacity. animateContentSize animates width changes when a title changes.
    Text(
        text = item.title,
        style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold),
        color = if (selected) {
            MaterialTheme.colorScheme.primary
        } else MaterialTheme.colorScheme.onBackground.copy(0.7f),
        textAlign = TextAlign.Center,
        modifier = modifier
            .animateContentSize()
    )
}
