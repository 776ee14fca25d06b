/*
 * Draws team label rows for game cards in Compose, and maps batting or throwing hands to inline
 * icons. drawTeamLabelBlock is the entry point: it checks whether the label has a subtitle, then
 * either stacks that subtitle above or below a detail row, or hands the caller's modifier straight
 * to drawTeamDetailRow. The detail row puts the team name text beside one single-line annotated
 * text that carries icon placeholders and a styled suffix. handToKey and handIconMap share their
 * key strings, so text built with one key finds the matching icon in the other's map.
 */
package a9

import A0.favoriteInlineContent
import A0.iconInlineContent
import C8.liveStatusText
import H4.downAndDistanceText
import H4.fieldPositionText
import J5.fieldDiagram
import J5.statusText
import T8.LocalAppTheme
import a.teamRank
import a.teamRecord
import a.teamSeed
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.d_2
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import app.scores.AppConfig
import app.scores.ResourceFormatter
import app.scores.TeamLogoResolver
import com.selterex.domain.model.game.Game
import com.selterex.domain.model.game.GameStatus
import com.selterex.domain.model.game.LiveStatusBaseball
import com.selterex.domain.model.game.isBasketball
import com.selterex.domain.model.game.isCollege
import com.selterex.domain.model.game.isCompleteOrForfeit
import com.selterex.domain.model.game.isFootball
import com.selterex.domain.model.game.isGame2
import com.selterex.domain.model.game.isHockey
import com.selterex.domain.model.game.isLive
import com.selterex.domain.model.game.isPreseason
import com.selterex.domain.model.game.isTimeTBD
import com.selterex.domain.model.game.live
import com.selterex.domain.model.game.startDate
import com.selterex.domain.model.game.startDay
import com.selterex.domain.model.league.Week
import com.selterex.domain.model.stats.Hand
import com.selterex.domain.model.team.Team
import com.selterex.domain.model.team.isCollege
import com.sports.schedules.football.ncaa.R

/**
 * Lays out one row: the weighted name text on the left, then trailing text holding an optional
 * favorite icon, an optional possession icon and an optional suffix, all with the given color and
 * font size.
 */
@Composable
fun drawTeamDetailRow(
    teamLabel: TeamLabel,
    modifier: Modifier,
    hideSubtitle: Boolean = false,
    fontSize: TextUnit,
    subtitleFontSize: TextUnit,
    suffixFontSize: TextUnit,
    prefix: String?,
    prefixOverride: String?,
    isFavorite: Boolean,
    suffix: String?,
    hasPossession: Boolean,
    color: Color,
    lineHeight: TextUnit,
) {
    // The ids passed to appendInlineContent must equal the keys of inlineContent below, or Text
    // has no content for the placeholder. If neither flag is set and suffix is null, this text is
    // empty and only the name shows.
    val text = buildAnnotatedString {
        if (isFavorite) {
            appendInlineContent("favorite")
        }
        if (hasPossession) {
            appendInlineContent("possession")
        }
        // The leading space keeps the suffix apart from the icons or the name. The suffix is drawn
        // smaller, in the secondary theme color, whatever color the row uses.
        if (suffix != null) {
            append(" ")
            withStyle(
                SpanStyle(
                    color = LocalAppTheme.current.text.secondary,
                    fontSize = suffixFontSize,
                    fontWeight = X0.k_2.c,
                )
            ) {
                append(suffix)
            }
        }
    }
    // Both entries are built on every composition, whichever flags are set; Text only draws an
    // entry whose id appears in the string. The possession placeholder is 16 by 16 sp and aligned
    // to the text top.
    val inlineContent =
        mapOf(
            "favorite" to favoriteInlineContent(12.sp, LocalAppTheme.current.accent.favorite),
            "possession" to
                InlineTextContent(Placeholder(16.sp, 16.sp, PlaceholderVerticalAlign.TextTop)) {
                    PossessionIndicator()
                },
        )
    // The name takes weight 1f, so it fills the width the trailing text leaves over. The trailing
    // text keeps its own width on one line.
    Row(modifier, verticalAlignment = j0.c_2.B) {
        drawTeamNameText(
            teamLabel,
            Modifier.weight(1f),
            hideSubtitle,
            fontSize,
            subtitleFontSize,
            prefix,
            prefixOverride,
            color = color,
            lineHeight = lineHeight,
        )
        Text(
            text,
            color = color,
            fontSize = fontSize,
            maxLines = 1,
            inlineContent = inlineContent,
        )
    }
}

/**
 * Chooses the layout from teamLabel.subtitle and subtitleFirst. The caller's modifier goes on the
 * outer Column when there is a subtitle, and on the row when there is none.
 */
@Composable
fun drawTeamLabelBlock(
    teamLabel: TeamLabel,
    modifier: Modifier,
    fontSize: TextUnit = 18.sp,
    subtitleFontSize: TextUnit = 14.sp,
    suffixFontSize: TextUnit = 11.5.sp,
    prefix: String?,
    prefixOverride: String?,
    isFavorite: Boolean,
    suffix: String?,
    hasPossession: Boolean = false,
    color: Color = LocalAppTheme.current.text.primary,
    lineHeight: TextUnit = TextUnit.Unspecified,
) {
    val subtitleFirst = teamLabel.subtitleFirst
    // Column returns Unit, which is not null, so the elvis branch below runs only when subtitle is
    // null.
    teamLabel.subtitle?.let { subtitle ->
        Column(d_2.c(d_2.n(modifier), 1.0f)) {
            if (subtitleFirst) {
                Text(
                    subtitle,
                    d_2.c(a_2.f(d_2.n(Modifier), 0.0f, 4.0f, 1), 1.0f),
                    color = color,
                    fontSize = subtitleFontSize,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
            // Passes hideSubtitle as true because this Column draws the subtitle itself. The row
            // gets a fresh Modifier since the caller's modifier is already on the Column.
            drawTeamDetailRow(
                teamLabel,
                d_2.c(d_2.n(Modifier), 1.0f),
                true,
                fontSize,
                subtitleFontSize,
                suffixFontSize,
                prefix,
                prefixOverride,
                isFavorite,
                suffix,
                hasPossession,
                color,
                lineHeight,
            )
            // When subtitleFirst is false, the subtitle goes under the row instead, so it is drawn
            // exactly once in either case.
            if (!subtitleFirst) {
                Text(
                    subtitle,
                    a_2.f(d_2.c(d_2.n(Modifier), 1.0f), 0.0f, -2.0f, 1),
                    color = color,
                    fontSize = subtitleFontSize,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
    }
        ?: drawTeamDetailRow(
            teamLabel,
            modifier,
            fontSize = fontSize,
            subtitleFontSize = subtitleFontSize,
            suffixFontSize = suffixFontSize,
            prefix = prefix,
            prefixOverride = prefixOverride,
            isFavorite = isFavorite,
            suffix = suffix,
            hasPossession = hasPossession,
            color = color,
            lineHeight = lineHeight,
        )
}

/**
 * Returns false only when both sides have a null score; a score of zero still counts as present.
 */
fun hasAnyDescription(gameCardState: GameCardState): Boolean {
    return gameCardState.away.score != null || gameCardState.home.score != null
}

/**
 * Each key serves as an inline content id, so it must match the key that handIconMap builds for
 * the same hand.
 */
fun handToKey(hand: HandType): String =
    when (hand) {
        HandType.Left -> "hand-left"
        HandType.Right -> "hand-right"
        HandType.Switch -> "hand-switch"
        HandType.Both -> "hand-both"
    }

/**
 * Builds one entry for each HandType entry, keyed through handToKey. Any hand appended to a text
 * with appendInlineContent(handToKey(hand)) therefore resolves to its drawable at the given size
 * and color.
 */
fun handIconMap(size: TextUnit, color: Color) =
    HandType.entries.associate { hand ->
        handToKey(hand) to
            iconInlineContent(
                when (hand) {
                    HandType.Left -> R.drawable.hand_left
                    HandType.Right -> R.drawable.hand_right
                    HandType.Switch -> R.drawable.hand_switch
                    HandType.Both -> R.drawable.hand_both
                },
                "",
                size,
                color,
            )
    }
