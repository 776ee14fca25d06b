/*
 * Draws a team's label as one Compose Text: an optional bold prefix, the name, an optional star
 * icon right after the name, and the subtitle on its own line above or below. The annotated string
 * is built first, then handed to Text with an inline-content map whose "favorite" key matches the
 * placeholder the builder appends. The line limit follows whether a subtitle is shown, and longer
 * text ends in an ellipsis.
 */
package a9

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import app.schedule.iconInlineContent
import app.ui.theme.LocalAppTheme

/**
 * The color default reads LocalAppTheme, so it resolves against the theme of the calling
 * composition.
 */
@Composable
fun drawTeamNameText(
    teamName: TeamLabel,
    modifier: Modifier,
    hideSubtitle: Boolean = false,
    fontSize: TextUnit,
    subtitleFontSize: TextUnit,
    prefix: String? = null,
    prefixOverride: String? = null,
    isFavorite: Boolean = false,
    color: Color = LocalAppTheme.current.text.primary,
    lineHeight: TextUnit = TextUnit.Unspecified,
    onTextLayout: (TextLayoutResult) -> Unit = {},
) {
    val name = teamName.name
    val subtitle = teamName.subtitle
    // An override replaces the prefix entirely; the two are never combined.
    val prefixText = prefixOverride ?: prefix
    // This is the same test the builder below uses, so maxLines is 2 exactly when a line break was
    // appended.
    val showSubtitle = subtitle != null && !hideSubtitle
    // The favorite icon always follows the name on the name's own line. The subtitle sits on a
    // separate line above or below it.
    val text = buildAnnotatedString {
        if (subtitle != null && !hideSubtitle) {
            if (teamName.subtitleFirst) {
                withStyle(SpanStyle(fontSize = subtitleFontSize)) {
                    append(subtitle)
                }
                // Example: subtitle "Boston", subtitleFirst, prefix "3", name "Red Sox" and
                // favorite give "Boston", a newline, then bold "3 ", "Red Sox" and the star.
                append("\n")
                if (prefixText != null) {
                    withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                        // The separating space sits inside the bold span, so it is bold as well.
                        append("$prefixText ")
                    }
                }
                append(name)
                if (isFavorite) {
                    appendInlineContent("favorite")
                }
            } else {
                if (prefixText != null) {
                    withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                        append("$prefixText ")
                    }
                }
                append(name)
                if (isFavorite) {
                    appendInlineContent("favorite")
                }
                append("\n")
                withStyle(SpanStyle(fontSize = subtitleFontSize)) {
                    append(subtitle)
                }
            }
        } else {
            if (prefixText != null) {
                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                    append("$prefixText ")
                }
            }
            append(name)
            if (isFavorite) {
                appendInlineContent("favorite")
            }
        }
    }
    // The star map is passed on every call, but it draws only where a "favorite" placeholder was
    // appended, as a 12sp square with empty alternate text.
    Text(
        text,
        modifier,
        color = color,
        fontSize = fontSize,
        lineHeight = lineHeight,
        overflow = TextOverflow.Ellipsis,
        maxLines = if (showSubtitle) 2 else 1,
        inlineContent = mapOf("favorite" to iconInlineContent(12.sp, 12.sp, Icons.Filled.Star, LocalAppTheme.current.accent.favorite, "")),
        onTextLayout = onTextLayout,
    )
}
