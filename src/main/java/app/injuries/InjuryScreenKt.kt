/*
 * Builds the game injuries screen in Compose from a GameInjuriesState held by the view model.
 * InjuryScreen observes the view model's lifecycle and collects its state. A non-null emptyState
 * replaces the whole list with ErrorScreen. Otherwise InjuryList hosts a ScrollTrackingList that
 * forwards scroll events, and the injuryList extension fills it with one lazy item per Header or
 * Injury row. Each InjuryCard packs name, status line and jersey/position line into a single
 * annotated Text.
 */
package app.injuries

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.Theme
import app.ui.support.ErrorScreen
import app.ui.support.ObserveLifecycle
import app.ui.support.ScrollTrackingList
import app.util3.RemoteImage
import com.sports.schedules.football.ncaa.R

// Renders the injury rows into a LazyListScope.
fun LazyListScope.injuryList(
    state: GameInjuriesState,
) {
    // Reached only with a null emptyState when this is called from InjuryScreen, so an empty list
    // shows the centered "none reported" text instead of a blank area.
    if (state.items.isEmpty()) {
        item { InjuryNoneReported() }
    } else {
        // Header and Injury keys share one key space, so they must be unique across both row
        // types, since a lazy list rejects duplicate keys. Any other InjuryListItem type falls
        // back to its hashCode as key and renders nothing, because the content `when` has no
        // branch for it.
        items(
            items = state.items,
            key = { item ->
                when (item) {
                    is Header -> item.key
                    is Injury -> item.key
                    else      -> item.hashCode()
                }
            },
        ) { listItem ->
            when (listItem) {
                is Header -> TeamHeader(listItem.teamName)
                is Injury -> InjuryCard(listItem, state.showHeadshots)
            }
        }
    }
}

// Scrollable list of injuries; scroll events are forwarded to onScroll.
@Composable
fun InjuryList(state: GameInjuriesState, onScroll: (String) -> Unit) {
    ScrollTrackingList(onScroll = onScroll) {
        injuryList(state)
    }
}

// Shows the empty-state message when there is one, otherwise the injury list.
@Composable
fun InjuryScreen(viewModel: InjuryViewModel, onScroll: (String) -> Unit) {
    ObserveLifecycle(viewModel)
    // Delegating through collectAsState recomposes this screen each time the view model emits a
    // new state.
    val state: GameInjuriesState by viewModel.state.collectAsState()
    val error = state.emptyState
    // emptyState is a string resource id and takes priority over any rows in items.
    if (error != null) {
        ErrorScreen(message = error)
    } else {
        InjuryList(state, onScroll)
    }
}

@Composable
private fun InjuryNoneReported() {
    Text(
        text        = stringResource(R.string.injury_none_reported),
        modifier    = Modifier.fillMaxWidth().wrapContentHeight().padding(horizontal = 18.dp, vertical = 18.dp),
        color       = Theme.current.text.secondary,
        fontSize    = 14.sp,
        fontStyle   = FontStyle.Italic,
        fontWeight  = FontWeight.Light,
        textAlign   = TextAlign.Center,
        lineHeight  = 20.sp,
    )
}

@Composable
private fun TeamHeader(teamName: String) {
    Text(
        text     = teamName,
        modifier = Modifier.fillMaxWidth()
            .padding(
                start  = 12.dp,
                top    = 12.dp,
                bottom = 4.dp,
            ),
    )
}

@Composable
private fun InjuryCard(item: Injury, showHeadshots: Boolean) {
    Box(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = if (showHeadshots) 2.dp else 8.dp),
    ) {
        // Player headshot
        if (showHeadshots) {
            // A null URL is passed as an empty string, so the 42dp slot is still laid out and the
            // text indent below still lines up.
            RemoteImage(
                url      = item.headshotUrl ?: "",
                modifier = Modifier.align(Alignment.CenterStart).size(42.dp),
            )
        }
        // Player name, status and position; indented past the headshot when it is shown
        Text(
            text       = buildAnnotatedString {
                append(item.playerName)
                // The second line appears only when status is set; without a status, description
                // and practice are not shown at all. For example, status "Out", description "Knee"
                // and a practice value "DNP" give "Out  Knee • DNP", with only "Out" in the error
                // color.
                val status = item.status
                if (status != null) {
                    append("\n")
                    withStyle(SpanStyle(color = Theme.current.text.subtitle, fontSize = 12.5.sp, fontWeight = FontWeight.Normal)) {
                        withStyle(SpanStyle(color = Theme.current.text.error)) {
                            append(stringResource(status))
                        }
                        if (!item.description.isNullOrBlank()) append("  ${item.description}")
                        val practice = item.practice
                        if (practice != null) {
                            if (!item.description.isNullOrBlank()) {}
                            append(" • ")
                            append(stringResource(practice))
                        }
                    }
                }
                // Null parts are dropped before joining. Jersey "12" with no position gives "12",
                // and both null give "", which skips the line. Two blank strings join to " ",
                // which is also skipped by the blank check.
                val posInfo = listOfNotNull(item.jersey, item.position).joinToString(" ")
                if (posInfo.isNotBlank()) {
                    append("\n")
                    withStyle(SpanStyle(color = Theme.current.text.subtitle, fontSize = 12.5.sp, fontWeight = FontWeight.Normal)) {
                        append(posInfo)
                    }
                }
            },
            modifier   = Modifier.align(Alignment.CenterStart)
                .padding(start = if (showHeadshots) 52.dp else 0.dp, top = 6.dp, bottom = 6.dp),
            color      = Theme.current.text.strong,
            fontSize   = 13.5.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 15.5.sp,
        )
    }
}
