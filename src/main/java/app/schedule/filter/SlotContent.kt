/*
 * Supplies composable content lambdas for the schedule filter list: a team row, a schedule entry
 * row and a collapsible header. Each function takes plain data and returns a lambda on the
 * matching Compose scope, so the caller decides where it runs while its look is fixed here. Colors
 * are read from LocalAppTheme when the lambda composes.
 */
package app.schedule.filter

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.schedule.entry.ScheduleEntry
import app.schedule.entry.ui.ScheduleEntryRow
import app.ui.support.ScheduleHeader
import app.ui.support.TeamNameText
import app.ui.text.HeaderText
import app.ui.theme.LocalAppTheme

/**
 * Content of a team row in the schedule filter list: an optional logo, the team name
 * and the selection indicator.
 */
internal fun teamRowContent(row: TeamRow, showImages: Boolean): @Composable RowScope.() -> Unit = {
    if (showImages) {
        // The value is read once into a local so the null check and the painter use the same
        // value. Rows without a logo still reserve the logo's space whenever images are shown.
        val imageResource = row.imageResource
        if (imageResource != null) {
            // The logo is 22dp square with an 8dp trailing gap, the same footprint that the
            // Spacer's width and padding reproduce.
            Image(
                painter = painterResource(imageResource),
                contentDescription = "",
                modifier = Modifier.align(Alignment.CenterVertically).padding(end = 8.dp).size(22.dp)
            )
        } else {
            // Keeps the name aligned with rows that do show a logo.
            Spacer(Modifier.padding(end = 8.dp).width(22.dp))
        }
    }
    TeamNameText(
        text = row.teamName,
        modifier = Modifier.align(Alignment.CenterVertically).weight(1f),
        fontSize = 16.sp,
        minFontSize = 13.sp,
        bold = row.favorite,
        color = LocalAppTheme.current.text.primary
    )
    SelectedIndicator(row.selected)
}

/** Creates a list item row from [entry]. */
internal fun entryItemContent(entry: ScheduleEntry, showImages: Boolean): @Composable LazyItemScope.() -> Unit = {
    ScheduleEntryRow(entry, showImages)
}

/**
 * Content of a collapsible header: the label, prefixed by its number when there is one.
 */
internal fun ColumnScope.headerContent(header: ScheduleHeader, twoLines: Boolean): @Composable AnimatedVisibilityScope.() -> Unit = {
    val fontSize = 13.5.sp
    // Reserve the height of one or two lines of text.
    val minHeight = if (twoLines) {
        // Converts the font size to dp using the current density and font scale, then doubles it
        // for two lines. At font scale 1, 13.5sp gives 13.5dp, or 27dp for two lines. The same
        // flag sets the maximum line count passed to HeaderText.
        with(LocalDensity.current) { fontSize.toDp() } * 2
    } else {
        with(LocalDensity.current) { fontSize.toDp() }
    }
    val modifier = Modifier
        .heightIn(min = minHeight)
        .align(Alignment.CenterHorizontally)
        .then(if (header.subtitle == null) Modifier.padding(bottom = 2.dp) else Modifier)
        .fillMaxWidth()
    val text = buildAnnotatedString {
        // A seed takes precedence over a rank. With seed 3 and rank 10 the text reads "3 " in
        // semibold followed by the label, and with neither present only the label is shown.
        val number = header.seed ?: header.rank
        if (number != null) {
            withStyle(SpanStyle(fontWeight = FontWeight.SemiBold)) {
                append("$number ")
            }
        }
        append(header.label)
    }
    HeaderText(modifier, text, TextAlign.Center, fontSize, LocalAppTheme.current.text.primary, if (twoLines) 2 else 1)
}
