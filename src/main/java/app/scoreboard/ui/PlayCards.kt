/*
 * Renders the baseball scoring-play list in Compose. PlayListScreen reads the view model's score
 * state and shows either an error message or PlayList, which fills a ScrollAwareList through
 * scoringPlayItems. PlayRow and ScoringPlayRow each draw one play followed by a divider.
 * ScoreHeader and TeamSectionHeader draw section headers on the section-header background. The tap
 * callback handed down from PlayListScreen is wrapped there so the view model's gameId is added at
 * tap time.
 */
package app.scoreboard.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.scoreboard.score.ScoreBox
import app.scoreboard.score.ScoreSummary
import app.ui.list.ScrollAwareList
import app.ui.scores.UiHelpers
import app.ui.team.TeamBadge
import app.ui.theme.LocalAppColors
import components.ErrorMessage
import images.BaseImage as NetworkImage

/**
 * Baseball play cards and the headers of the scoring play list.
 */
@Composable
fun PlayRow(modifier: Modifier, play: BaseballScore, highlighted: Boolean, onPlayDetailsTap: (BaseballScore) -> Unit) {
    // Local copies let the null check at the score summary smart-cast both scores to non-null.
    val awayScore = play.awayScore
    val homeScore = play.homeScore
    // Only plays that carry details can be tapped
    val clickModifier = if (play.playDetailsId != null) {
        // The whole play is handed back, not only its details id, so the caller can read any field
        // of it.
        Modifier.clickable { onPlayDetailsTap(play) }
    } else {
        // A bare Modifier adds nothing, so plays without details get no click handling and no
        // ripple.
        Modifier
    }
    // The caller's modifier comes first, then the click, then padding, so the tappable area
    // includes the padding around the text.
    Column(
        modifier = modifier.then(clickModifier)
            .padding(start = 8.dp, top = 8.dp, end = 12.dp, bottom = 8.dp)
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        Row {
            // Only highlighted plays get the 32dp headshot, pinned to the top of the text block so
            // long descriptions grow downward beside it.
            if (highlighted) {
                NetworkImage(
                    play.headshotUrl ?: "",
                    Modifier.align(Alignment.Top).padding(top = 3.dp, end = 2.dp).size(32.dp)
                )
            }
            Column(modifier = Modifier.padding(start = 4.dp)) {
                Row {
                    Text(
                        text = play.summary,
                        modifier = Modifier.weight(1f).padding(end = 2.dp),
                        color = LocalAppColors.current.text.primary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                    // The score summary needs both scores, so it is skipped when either one is
                    // null.
                    // The scoring-play rows carry no inning, outs or bases, so only the score shows.
                    if (homeScore != null && awayScore != null) {
                        ScoreSummary(
                            Modifier.padding(end = 1.dp),
                            null,
                            awayScore,
                            homeScore,
                            null,
                            null
                        )
                    }
                }
                Text(
                    text = play.description,
                    color = LocalAppColors.current.text.primary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Light,
                    lineHeight = 17.sp
                )
            }
        }
    }
    // The divider is emitted after the Column, not inside it, so it is neither padded nor
    // clickable and sits as a sibling in whatever layout calls PlayRow.
    HorizontalDivider(color = LocalAppColors.current.divider)
}

@Composable
fun PlayListScreen(
    viewModel: GameScoresViewModel,
    onScroll: (Int) -> Unit,
    onBaseballPlayDetailsTap: (String, BaseballScore) -> Unit
) {
    // Reading .value makes this composable recompose on each new state, and collection pauses
    // while the lifecycle is below started.
    val state = viewModel.scoresFlow.collectAsStateWithLifecycle().value
    val errorMessage = state.errorMessage
    // An error wins over content: when errorMessage is set, the list is not shown even if the
    // state also holds items; the value is a string resource id.
    if (errorMessage != null) {
        ErrorMessage(stringResource(errorMessage))
    } else {
        // gameId is read from the view model when the tap happens, so callers of PlayList never
        // need to know it.
        PlayList(state, onScroll) { play ->
            onBaseballPlayDetailsTap(viewModel.gameId, play)
        }
    }
}

@Composable
fun PlayList(state: ScoreItemsState, onScroll: (Int) -> Unit, onPlayDetailsTap: (BaseballScore) -> Unit) {
    // Scroll positions go straight to onScroll, and the item content is rebuilt from state on each
    // recomposition.
    ScrollAwareList(
        onScroll = onScroll,
        content = { scoringPlayItems(state, onPlayDetailsTap) }
    )
}

@Composable
fun ScoreHeader(header: ScoreHeaderItem, modifier: Modifier = Modifier) {
    // The Row takes a fresh Modifier; the modifier parameter is only applied to the two column
    // labels.
    Row(
        modifier = Modifier.fillMaxWidth()
            .wrapContentHeight()
            .background(LocalAppColors.current.background.sectionHeader, RectangleShape)
            .padding(horizontal = 12.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = header.title,
            modifier = Modifier.weight(1f).wrapContentHeight().padding(end = 10.dp),
            color = LocalAppColors.current.text.primary,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Start
        )
        // The away label gets 6dp on each side, giving 6 + 32 + 6 = 44dp, then the home label
        // takes 32dp. Inside the same 12dp row padding, this mirrors the away and home ScoreBox
        // spacing in ScoringPlayRow, so headings line up over the scores.
        ScoreColumnLabel(modifier.padding(horizontal = 6.dp), header.awayLabel)
        ScoreColumnLabel(modifier, header.homeLabel)
    }
}

@Composable
fun TeamSectionHeader(header: InningHeader, modifier: Modifier = Modifier) {
    Row(
        modifier = Modifier.fillMaxWidth()
            .wrapContentHeight()
            .background(LocalAppColors.current.background.sectionHeader, RectangleShape)
            .padding(horizontal = 12.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = header.label,
            modifier = Modifier.weight(1f),
            color = LocalAppColors.current.text.primary,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
        // The logo size is derived from 22.sp with the current density rather than a fixed dp
        // value.
        TeamBadge(
            modifier.padding(start = 8.dp),
            header.logoResource,
            null,
            header.teamName,
            UiHelpers.spToDpValue(22.sp, LocalDensity.current).dp,
            14.sp
        )
    }
}

@Composable
fun ScoringPlayRow(play: ScoringPlayItem, modifier: Modifier) {
    // Locals let the footnote and score null checks below smart-cast.
    val footnote = play.footnote
    val homeScore = play.homeScore
    val awayScore = play.awayScore
    Column(modifier = modifier) {
        Row(modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp)) {
            // Both the badge column width and the logo size are derived from sp values through the
            // current density, so they use the same unit as the text.
            TeamBadge(
                Modifier.fillMaxHeight().width(UiHelpers.spToDpValue(38.sp, LocalDensity.current).dp),
                play.logo,
                null,
                play.abbreviation,
                UiHelpers.spToDpValue(24.sp, LocalDensity.current).dp,
                14.sp,
                FontWeight.Medium
            )
            Column(modifier = Modifier.weight(1f).padding(start = 8.dp)) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(bottom = 1.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = play.title,
                        modifier = Modifier.weight(1f),
                        color = LocalAppColors.current.text.primary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                    // Both boxes are skipped unless both scores are present, so a half-filled
                    // score never shows.
                    if (awayScore != null && homeScore != null) {
                        // The last argument is true for the away box exactly when the home team
                        // did not score, so just one box is marked: with homeScored true, away
                        // gets false and home gets true.
                        ScoreBox(
                            Modifier.padding(start = 6.dp, end = 6.dp, bottom = 1.dp).width(32.dp),
                            awayScore.toString(),
                            !play.homeScored
                        )
                        ScoreBox(
                            Modifier.padding(bottom = 1.dp).width(32.dp),
                            homeScore.toString(),
                            play.homeScored
                        )
                    }
                }
                val text = buildAnnotatedString {
                    append(play.description)
                    // A null, empty or whitespace-only footnote adds nothing, so no trailing blank
                    // line appears.
                    if (footnote != null && !footnote.isBlank()) {
                        // The description inherits the Light weight from the Text below; only the
                        // footnote, moved to its own line by the newline, is switched to Normal.
                        withStyle(SpanStyle(fontWeight = FontWeight.Normal)) {
                            append("\n" + footnote)
                        }
                    }
                }
                Text(
                    text = text,
                    color = LocalAppColors.current.text.primary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Light,
                    lineHeight = 17.sp
                )
            }
        }
        // Unlike PlayRow, the divider here is inside the Column, so the caller's modifier also
        // applies to it.
        HorizontalDivider(color = LocalAppColors.current.divider)
    }
}

@Composable
fun ScoreColumnLabel(modifier: Modifier, text: String) {
    // The fixed 32dp width and centred text match the 32dp ScoreBox width, so each label sits
    // centred over its score column.
    Text(
        text = text,
        modifier = modifier.wrapContentHeight().width(32.dp),
        color = LocalAppColors.current.text.primary,
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Center
    )
}
