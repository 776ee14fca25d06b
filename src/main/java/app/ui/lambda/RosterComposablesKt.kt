/*
 * Draws the rows of a roster list in Compose. showRosterItem and showRosterEntry pick a row
 * composable from the runtime type of the item. Player rows and team cards share one layout: a
 * fixed-width rank column, an optional logo, name text that takes the remaining width, and a
 * fixed-width value column, so the columns line up from row to row. Highlighted rows get larger
 * text, larger logos and more lines. Colors come from LocalAppTheme, and taps go to callbacks
 * supplied by the caller.
 */
package app.ui.lambda

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import images.PainterImage
import images.RemoteImage
import a9.PlayerLink
import modifiers.onTap
import bririro.AdRequest2
import bririro.BuildRecapContinuation
import bririro.LoadRecapContinuation
import bririro.PlayerInfo
import bririro.RosterEntry
import bririro.TeamHeader
import bririro.TeamInfo
import bririro.ViewMoreItem
import theme.LocalAppTheme

/**
 * These widths are in sp and converted to dp at draw time, so the rank and value columns widen
 * with the user's font scale: 42.sp at font scale 1.3 gives about 54.6dp.
 */
val smallTextSize = 42.sp
val largeTextSize = 74.sp
/**
 * smallSpacing separates the logo from the name, and largeSpacing also sets the width of the team
 * logo box in player rows.
 */
val smallSpacing = 10.dp
val largeSpacing = 32.dp

/**
 * The 42dp box is drawn even when logoId is null, so the name column stays aligned. The size
 * argument is in dp, so 42f fills the box.
 */
@Composable
fun showTeamLogo(logoId: Int?, size: Float, contentDescription: String) {
    Box(
        modifier = Modifier.width(42.dp),
        contentAlignment = Alignment.Center
    ) {
        if (logoId != null) {
            PainterImage(
                painterResource(id = logoId),
                contentDescription,
                Modifier
                    .align(Alignment.Center)
                    .size(size.dp),
                null,
                null,
                0f,
            )
        }
    }
}

/**
 * Density is read here and handed to TableCell, which sits inside the shared secondary-background
 * row.
 */
@Composable
fun showInTheme(
    loadRecap: LoadRecapContinuation,
    showTeam: Boolean
) {
    val db = LocalDensity.current
    showBoxedContent {
        TableCell(db, loadRecap, showTeam)
    }
}

/**
 * Row order is rank, optional remote image, name with details, optional team logo, then value.
 */
@Composable
fun showPlayerRow(
    row: PlayerInfo,
    showTeam: Boolean,
    showDivider: Boolean,
    onPlayerTap: (PlayerLink) -> Unit,
    onTeamTap: (Int) -> Unit,
) {
    val id = row.teamLogoResId
    val background = Modifier.background(LocalAppTheme.current.backgroundColors.primary)
    // Tapping the row opens the player, or the team when there is no player link
    val clickModifier = row.playerLink?.let { link ->
        Modifier.clickable { onPlayerTap(link) }
    } ?: row.teamId?.let { teamId ->
        Modifier.clickable { onTeamTap(teamId) }
    }
    // When there is neither a player link nor a teamId, the row gets no click handler. Because
    // clickable comes before padding, the tap area includes the padding.
    val rowModifier = background
        .then(clickModifier ?: Modifier)
        .padding(12.dp)
    Row(
        modifier = rowModifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // One size drives the rank, name and value texts: 17.5sp for highlighted rows, 13.5sp for
        // the others.
        val scaleValue = if (row.isHighlighted) 17.5 else 13.5
        val scale = scaleValue.sp
        showSubtitleText(row.rank, scale)
        // showDivider controls the remote image column and its spacer. Its 42dp width matches
        // showTeamLogo so the columns align with team cards.
        if (showDivider) {
            Box(
                modifier = Modifier.width(42.dp),
                contentAlignment = Alignment.Center
            ) {
                val density = LocalDensity.current
                // The logo size is given in sp, so it scales with the font: 24.sp at font scale 1
                // is 24dp.
                val logoSize = with(density) {
                    (if (row.isHighlighted) 42.sp else 24.sp).toDp()
                }
                // A null imageUrl leaves the box empty, but it still takes its 42dp.
                row.imageUrl?.let { imageUrl ->
                    RemoteImage(imageUrl, Modifier.size(logoSize))
                }
            }
            Spacer(modifier = Modifier.width(smallSpacing))
        }

        val displayText = buildAnnotatedString {
            append(row.name)

            // Details follow the name in a smaller, secondary style
            if (!row.details.isNullOrBlank() || !showTeam) {
                val boldFontSize = if (row.isHighlighted) 13.sp else 12.sp
                this.withStyle(
                    SpanStyle(
                        color = LocalAppTheme.current.textColors.secondary,
                        fontSize = boldFontSize,
                        fontWeight = FontWeight.Normal
                    )
                ) {
                    // A highlighted row puts the details on their own line, and any other row
                    // keeps them on the name line after a space. For example, name "X" with
                    // details "Y" gives "X\nY" or "X Y".
                    if (row.isHighlighted && !row.details.isNullOrBlank()) {
                        append("\n" + row.details)
                    } else if (!row.details.isNullOrBlank()) {
                        append(" " + row.details)
                    }
                    // Without the team logo column, the team name is shown as text
                    if (!showTeam) {
                        // When the condition above is met only because showTeam is false, the team
                        // name is the only styled text appended.
                        append("\n" + row.teamName)
                    }
                }
            }
        }
        // weight(1f) gives the name whatever width is left between the fixed columns. Highlighted
        // rows allow three lines, enough for name, details and team.
        Text(
            text = displayText,
            modifier = Modifier.weight(1f),
            color = LocalAppTheme.current.textColors.primary,
            fontSize = scale,
            fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis,
            maxLines = if (row.isHighlighted) 3 else 2
        )

        // When showTeam is false or no logo resource exists, the box is skipped and the name text
        // takes up its width.
        if (showTeam && id != null) {
            Box(
                modifier = Modifier.width(largeSpacing),
                contentAlignment = Alignment.Center
            ) {
                // The logo has its own tap for the team, so it can open the team even when a tap
                // elsewhere on the row opens the player.
                val teamTap = if (row.teamId != null) {
                    Modifier.onTap { onTeamTap(row.teamId) }
                } else {
                    Modifier
                }
                PainterImage(
                    painterResource(id = id),
                    row.teamLogoDescription,
                    Modifier
                        .align(Alignment.Center)
                        .size(if (row.isHighlighted) 24.dp else 16.dp)
                        .then(teamTap),
                    null,
                    null,
                    0f,
                )
            }
        }
        showCaptionText(row.value, scale)
    }
}

/**
 * The rank column has a fixed width, set from smallTextSize, so the names that follow start at the
 * same x in each row.
 */
@Composable
fun showSubtitleText(text: String, size: TextUnit) {
    val density = LocalDensity.current
    val width = with(density) { smallTextSize.toDp() }

    Text(
        text = text,
        modifier = Modifier.width(width),
        color = LocalAppTheme.current.textColors.primary,
        fontSize = size,
        fontWeight = FontWeight.Medium
    )
}

/**
 * The 36dp top padding sets each section apart from the rows above it. There is no bottom padding,
 * so the first row follows directly.
 */
@Composable
fun showTeamHeader(header: TeamHeader) {
    val subtitle = header.subtitle

    val titleOnly = buildAnnotatedString {
        append(header.title)

        // Subtitle goes on its own line in a smaller, secondary style
        if (!subtitle.isNullOrBlank()) {
            withStyle(
                SpanStyle(
                    color = LocalAppTheme.current.textColors.secondary,
                    fontSize = 11.5.sp,
                    fontWeight = FontWeight.Normal
                )
            ) {
                append("\n" + subtitle)
            }
        }
    }

    Text(
        text = titleOnly,
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(LocalAppTheme.current.backgroundColors.secondary)
            .padding(start = 12.dp, top = 36.dp, end = 12.dp),
        color = LocalAppTheme.current.textColors.primary,
        fontSize = 16.5.sp,
        fontWeight = FontWeight.Medium
    )
}

/**
 * The label is right-aligned in accent color. onTap comes before padding, so the whole full-width
 * strip takes the tap, and null is always passed as the second callback argument.
 */
@Composable
fun showViewMoreRow(
    item: ViewMoreItem,
    onViewMoreTap: (ViewMoreItem, Int?) -> Unit
) {
    Text(
        text = item.label,
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(LocalAppTheme.current.backgroundColors.secondary)
            .onTap { onViewMoreTap(item, null) }
            .padding(top = 6.dp, end = 12.dp),
        color = LocalAppTheme.current.textColors.accent,
        fontSize = 13.5.sp,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.End
    )
}

/**
 * Only these two types produce output, and any other item renders nothing.
 */
@Composable
fun showRosterItem(
    item: AdRequest2,
    showTeam: Boolean
) {
    when (item) {
        is BuildRecapContinuation -> {
            showTeamItem(item)
        }
        is LoadRecapContinuation -> {
            showInTheme(item, showTeam)
        }
    }
}

/**
 * This is the shared container for the cells of showInTheme and showTeamItem. The content runs in
 * RowScope so callers can use weight.
 */
@Composable
fun showBoxedContent(
    content: @Composable RowScope.() -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(LocalAppTheme.current.backgroundColors.secondary)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        content()
    }
}

/**
 * The caller supplies the modifier, so width and weight are chosen at the call site.
 */
@Composable
fun showLabelText(modifier: Modifier, text: String, textAlign: TextAlign = TextAlign.Start) {
    Text(
        text = text,
        modifier = modifier,
        color = LocalAppTheme.current.textColors.primary,
        fontSize = 10.5.sp,
        textAlign = textAlign
    )
}

/**
 * A TeamInfo goes to showPlayerCard, which takes neither showDivider nor onPlayerTap, while a
 * PlayerInfo receives all the flags and both callbacks.
 */
@Composable
fun showRosterEntry(
    entry: RosterEntry,
    showTeam: Boolean,
    showDivider: Boolean,
    onTeamTap: (Int) -> Unit,
    onPlayerTap: (PlayerLink) -> Unit
) {
    when (entry) {
        is TeamInfo -> {
            showPlayerCard(entry, showTeam, onTeamTap)
        }

        is PlayerInfo -> {
            showPlayerRow(entry, showTeam, showDivider, onPlayerTap, onTeamTap)
        }
    }
}

/**
 * The value column is right-aligned within a width taken from largeTextSize, so values line up at
 * the row's end.
 */
@Composable
fun showCaptionText(text: String, size: TextUnit) {
    val density = LocalDensity.current
    val width = with(density) { largeTextSize.toDp() }
    Text(
        text = text,
        modifier = Modifier.width(width),
        color = LocalAppTheme.current.textColors.primary,
        fontSize = size,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.End
    )
}

/**
 * This follows the same pattern as showInTheme, reading density outside showBoxedContent and
 * passing it into TeamItemCell.
 */
@Composable
fun showTeamItem(item: BuildRecapContinuation) {
    val density = LocalDensity.current
    showBoxedContent {
        TeamItemCell(density, item)
    }
}

/**
 * The whole card is tappable only when teamId is non-null, and a tap always goes to onTeamTap.
 */
@Composable
fun showPlayerCard(
    card: TeamInfo,
    showTeam: Boolean,
    onTeamTap: (Int) -> Unit
) {
    val background = Modifier.background(LocalAppTheme.current.backgroundColors.primary)
    val isHighlighted = card.isHighlighted
    val clickModifier = card.teamId?.let { teamId ->
        Modifier.clickable { onTeamTap(teamId) }
    }

    Row(
        modifier = background
            .then(clickModifier ?: Modifier)
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val t = (if (isHighlighted) 17.5 else 13.5).sp
        // The logo size here is in dp, not sp, so unlike the player row image it does not grow
        // with font scale.
        val logoSize = if (isHighlighted) 42f else 18f
        showSubtitleText(card.rank, t)

        if (showTeam) {
            showTeamLogo(card.logoResId, logoSize, card.logoDescription)
            Spacer(modifier = Modifier.width(smallSpacing))
        }

        // The name is the only text, so highlighted cards allow two lines and the others one.
        Text(
            text = buildAnnotatedString { append(card.name) },
            modifier = Modifier.weight(1f),
            color = LocalAppTheme.current.textColors.primary,
            fontSize = t,
            fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis,
            maxLines = if (isHighlighted) 2 else 1
        )
        showCaptionText(card.value, t)
    }
}
