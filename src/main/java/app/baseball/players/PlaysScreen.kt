/*
 * Renders a game's play-by-play list from the view model's message state. Loaded rows go to
 * playRows, which walks them once and turns each one, by its runtime type, into a sticky header or
 * a plain lazy item followed by a divider. An empty state shows its string resource as an error
 * message, and any other state draws nothing. The row composables share Scores, Badge and
 * PlayText, so every row uses the same 14sp text and 32dp score boxes.
 */
package app.baseball.players

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.scoreboard.score.ScoreBox
import app.scoreboard.ui.ScoreColumnLabel
import app.ui.list.ScrollAwareList
import app.ui.scores.UiHelpers
import app.ui.team.TeamBadge
import app.ui.theme.LocalAppColors
import components.ErrorMessage

/**
 * The Plays tab: the play-by-play rows the view model built (drives and their plays, periods,
 * innings, the at-bat card and its pitches), or its message when there are none. A play that
 * carries details opens them through [onPlayDetailsTap] with its id.
 */
@Composable
fun PlaysScreen(viewModel: GamePlaysViewModel, onScroll: (Int) -> Unit, onPlayDetailsTap: (String) -> Unit) {
    when (val state = viewModel.messageState.collectAsStateWithLifecycle().value) {
        is PlaysLoaded -> {
            // Remembered inside this branch, so leaving the loaded state and coming back starts a
            // fresh scroll position at the top.
            val listState = rememberLazyListState()
            // New plays at the top of a newest-first list bring the list back up to them.
            LaunchedEffect(state) { if (state.scrollToTop) listState.scrollToItem(0) }
            ScrollAwareList(onScroll = onScroll, state = listState) { playRows(state, onPlayDetailsTap) }
        }
        is EmptyMessage -> ErrorMessage(stringResource(state.message))
        else -> Unit
    }
}

/** One row per item, each followed by a divider; drive, period and inning headers stay on top while their rows scroll. */
@OptIn(ExperimentalFoundationApi::class)
private fun LazyListScope.playRows(state: PlaysLoaded, onPlayDetailsTap: (String) -> Unit) {
    for (row in state.items) {
        // Each row's key must be unique across the whole list, since a lazy list rejects a
        // repeated key; an item of a type not listed here adds only the divider below.
        when (row) {
            is Drive2 -> stickyHeader(key = row.key, contentType = "header") { DriveRow(row) }
            is Situation -> item(key = row.key, contentType = "play") { FootballPlayRow(row) }
            is Period -> stickyHeader(key = row.key, contentType = "header") {
                // The away label uses the same 6dp side padding as the away box in Scores.
                HeaderRow(row.label) {
                    ScoreColumnLabel(Modifier.padding(horizontal = 6.dp), row.awayShortName)
                    ScoreColumnLabel(Modifier, row.homeShortName)
                }
            }
            is PeriodHeader -> stickyHeader(key = row.key, contentType = "header") { HeaderRow(row.label) {} }
            is Inning2 -> stickyHeader(key = row.key, contentType = "header") {
                HeaderRow(row.label) { Badge(row.teamLogoResource, row.teamName, 22f) }
            }
            is ScoreEvent -> item(key = row.key, contentType = "play") {
                TeamPlayRow(row.teamLogoResource, row.teamShortName, row.clock, row.description, row.awayScore, row.homeScore, row.homeTeamScored)
            }
            is GameResult -> item(key = row.key, contentType = "play") {
                // Event and clock are joined, each dropped when null or blank: "Goal" with "12:30"
                // gives "Goal 12:30", and a blank event gives "12:30".
                val title = listOfNotNull(row.event?.takeIf { it.isNotBlank() }, row.clock.takeIf { it.isNotBlank() }).joinToString(" ")
                TeamPlayRow(row.teamLogoResource, row.teamShortName, title, row.description, row.awayScore, row.homeScore, row.homeTeamScored)
            }
            is Play2 -> item(key = row.key, contentType = "play") {
                // Copied to a local so its null check carries into the click lambda.
                val detailsId = row.playDetailsId
                // Clickable only with a details id; clickable comes before padding, so the padded
                // area responds too.
                Column(
                    Modifier.then(if (detailsId != null) Modifier.clickable { onPlayDetailsTap(detailsId) } else Modifier)
                        .fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp)
                ) {
                    Row(verticalAlignment = Alignment.Top) {
                        // The summary takes the leftover width, so outs and scores keep their
                        // natural size at the end.
                        PlayText(row.summary.orEmpty(), Modifier.weight(1f), FontWeight.Medium)
                        // One out reads "1 out", while zero or two read "0 outs" and "2 outs";
                        // null outs show nothing.
                        row.outs?.let { PlayText("$it out" + if (it == 1) "" else "s", Modifier.padding(start = 8.dp), FontWeight.Normal) }
                        Scores(row.awayScore, row.homeScore, row.homeTeamScored)
                    }
                    PlayText(row.description.orEmpty(), Modifier, FontWeight.Light)
                }
            }
            is PlateInfo -> item(key = row.key, contentType = "plate") {
                // Pitcher, batter and on deck each get a line only when present.
                Column(Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp)) {
                    // Jersey 45 adds " #45"; with no jersey the line ends at the name.
                    row.pitcher?.let { PlayText("P: ${it.name}" + (it.jersey?.let { j -> " #$j" } ?: ""), Modifier, FontWeight.Medium) }
                    row.batter?.let { PlayText("AB: ${it.name}" + (it.jersey?.let { j -> " #$j" } ?: ""), Modifier, FontWeight.Medium) }
                    row.onDeck?.let { PlayText("On deck: ${it.name}", Modifier, FontWeight.Light) }
                }
            }
            is Pitch2 -> item(key = row.key, contentType = "pitch") {
                val pitch = row.pitch
                Row(Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 6.dp)) {
                    // Number 3 with title "Ball" reads "3. Ball"; this text takes the width left
                    // after speed and count.
                    PlayText("${pitch.number}. ${pitch.title}", Modifier.weight(1f), FontWeight.Medium)
                    pitch.speed?.let { PlayText(it, Modifier.padding(start = 8.dp), FontWeight.Light) }
                    PlayText(pitch.count, Modifier.padding(start = 8.dp), FontWeight.Normal)
                }
            }
        }
        // Added for every item, headers included; it has no key, so the lazy list tracks it by its
        // position.
        item(contentType = "divider") { HorizontalDivider(color = LocalAppColors.current.divider) }
    }
}

/**
 * A drive's header shows its result as the title, or the logo content description when the result
 * is null or blank; the summary appears only when it isn't empty.
 */
@Composable
private fun DriveRow(drive: Drive2) {
    Row(
        Modifier.fillMaxWidth().background(LocalAppColors.current.background.sectionHeader).padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Badge(drive.teamLogoResource, drive.teamShortName, 28f)
        Column(Modifier.weight(1f).padding(start = 8.dp)) {
            PlayText(drive.result?.takeIf { it.isNotBlank() } ?: drive.teamLogoContentDescription, Modifier, FontWeight.Medium)
            if (drive.summary.isNotEmpty()) PlayText(drive.summary, Modifier, FontWeight.Light)
        }
        // A drive never marks a scorer, so neither score box is highlighted.
        Scores(drive.awayScore, drive.homeScore, null)
    }
}

/**
 * A football play shows the situation with period and clock on top, then the description (bold for
 * scoring plays), then the summary when it isn't empty.
 */
@Composable
private fun FootballPlayRow(play: Situation) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp)) {
        // "1st & 10 at ASV 25" over the play, its quarter and clock beside.
        val situation = listOfNotNull(play.downAndDistance, play.yardLine?.let { "at $it" }).joinToString(" ")
        Row {
            PlayText(situation, Modifier.weight(1f), FontWeight.Medium)
            // The ordinal is dropped when empty and the clock when null: "2nd" and "5:12" give
            // "2nd 5:12".
            PlayText(listOfNotNull(play.periodOrdinal.takeIf { it.isNotEmpty() }, play.clock).joinToString(" "), Modifier, FontWeight.Normal)
        }
        PlayText(play.description, Modifier, if (play.isScore) FontWeight.Bold else FontWeight.Light)
        if (play.summary.isNotEmpty()) PlayText(play.summary, Modifier, FontWeight.Light)
    }
}

/**
 * A team play shows the badge, the title over the description, and the scores with the scorer's
 * box highlighted.
 */
@Composable
private fun TeamPlayRow(logo: Int?, shortName: String, title: String, description: String, awayScore: Int?, homeScore: Int?, homeScored: Boolean) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp)) {
        Badge(logo, shortName, 24f)
        Column(Modifier.weight(1f).padding(start = 8.dp)) {
            PlayText(title, Modifier, FontWeight.Medium)
            PlayText(description, Modifier, FontWeight.Light)
        }
        Scores(awayScore, homeScore, homeScored)
    }
}

/**
 * The label takes the free width, so whatever end draws sits at the right edge.
 */
@Composable
private fun HeaderRow(label: String, end: @Composable () -> Unit) {
    Row(
        Modifier.fillMaxWidth().background(LocalAppColors.current.background.sectionHeader).padding(horizontal = 12.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        PlayText(label, Modifier.weight(1f), FontWeight.Medium)
        end()
    }
}

/** The away and home score, the scorer's box highlighted; nothing when either is missing. */
@Composable
private fun Scores(awayScore: Int?, homeScore: Int?, homeScored: Boolean?) {
    if (awayScore == null || homeScore == null) return
    // A null homeScored highlights neither box; false highlights the away box and true the home
    // one.
    ScoreBox(Modifier.padding(horizontal = 6.dp).width(32.dp), awayScore.toString(), homeScored == false)
    ScoreBox(Modifier.width(32.dp), homeScore.toString(), homeScored == true)
}

/**
 * The size is given in sp and turned into a dp value by UiHelpers.spToDpValue with the current
 * density.
 */
@Composable
private fun Badge(logo: Int?, shortName: String, sizeSp: Float) {
    TeamBadge(Modifier, logo, null, shortName, UiHelpers.spToDpValue(sizeSp.sp, LocalDensity.current).dp, 14.sp, FontWeight.Medium)
}

/**
 * All play text shares 14sp size, 17sp line height and the primary colour; only the weight
 * changes.
 */
@Composable
private fun PlayText(text: String, modifier: Modifier, weight: FontWeight) {
    Text(text = text, modifier = modifier, color = LocalAppColors.current.text.primary, fontSize = 14.sp, fontWeight = weight, lineHeight = 17.sp)
}
