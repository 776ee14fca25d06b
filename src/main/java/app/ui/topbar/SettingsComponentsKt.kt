/*
 * Compose helpers that nest into one card layout. showSurface gives a full-width column with
 * vertical padding. showContentCard puts a leading slot, a title and trailing items in one row
 * inside that surface. showTitledSection and showItemList build on these two. Colors default to
 * the theme's card background.
 */
package app.ui.topbar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.LocalAppColors
import app.ui.theme.titleTextColor

/**
 * Reusable composable helpers.
 */

val iconSize = 42.dp

val touchTargetSize = 48.dp

@Composable
fun showTitledSection(leadingContent: @Composable () -> Unit, title: String, isEnabled: Boolean, usePadding: Boolean) {
    showContentCard(
        leadingContent = leadingContent,
        title = title,
        usePadding = usePadding,
        items = listOf<@Composable () -> Unit>({
            // With onCheckedChange set to null, the switch only shows isEnabled and does not
            // respond to taps, so its state changes only when the caller passes a new isEnabled.
            Switch(checked = isEnabled, onCheckedChange = null)
        })
    )
}

@Composable
fun showItemList(
    usePadding: Boolean,
    header: @Composable () -> Unit,
    items: List<@Composable () -> Unit>,
    footer: @Composable () -> Unit
) {
    // Unlike showContentCard, this always uses the theme's card background, and callers cannot
    // pass another color.
    val containerColor = LocalAppColors.current.card.background
    showSurface(
        usePadding = usePadding,
        containerColor = containerColor
    ) {
        header()
        // Items compose in list order between the header and the footer; an empty list leaves just
        // those two.
        items.forEach { it() }
        footer()
    }
}

@Composable
fun showSurface(usePadding: Boolean, containerColor: Color, content: @Composable () -> Unit) {
    Surface(
        color = containerColor
    ) {
        // The padding is 16.dp above and below when usePadding is true and 8.dp otherwise, and no
        // horizontal padding is added.
        Column(
            modifier = Modifier.fillMaxWidth()
                .padding(vertical = if (usePadding) 16.dp else 8.dp)
        ) {
            content()
        }
    }
}

@Composable
fun showContentCard(
    leadingContent: @Composable () -> Unit,
    title: String,
    usePadding: Boolean,
    items: List<@Composable () -> Unit> = emptyList(),
    containerColor: Color = LocalAppColors.current.card.background,
    showDivider: Boolean = false,
    onClick: (() -> Unit)? = null
) {
    showSurface(
        usePadding = usePadding,
        containerColor = containerColor
    ) {
        // The clickable modifier is added only when onClick is non-null, so a card without a
        // handler takes no clicks and shows no ripple.
        Row(
            modifier = Modifier.fillMaxWidth()
                .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier),
            verticalAlignment = Alignment.CenterVertically
        ) {
            leadingContent()
            // weight(1f) gives the title whatever width the leading content and the items leave,
            // so a long title is ellipsized instead of pushing the items out of the row.
            showLabelText(modifier = Modifier.weight(1f), text = title, maxLines = 1)
            items.forEach { it() }
        }
        // The divider sits under the row, inside the same padded column.
        if (showDivider) {
            HorizontalDivider()
        }
    }
}

@Composable
fun showLabelText(modifier: Modifier = Modifier, text: String, maxLines: Int) {
    Text(
        text = text,
        modifier = modifier,
        color = titleTextColor,
        fontSize = 19.sp,
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.Start,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}
