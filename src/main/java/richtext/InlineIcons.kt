package richtext

import androidx.annotation.DrawableRes
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Radio
import androidx.compose.material.icons.filled.Tv
import androidx.compose.material3.Icon
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.unit.TextUnit

/** The separator between two parts of a line ([separator], a dot if null); nothing before the first part. */
fun AnnotatedString.Builder.appendSeparator(separator: String?) {
    if (length > 0) append(separator ?: "  \u2022  ")
}

/** The drawable [icon] as a square inline icon of [size] in [tint]. */
fun iconInlineContent(@DrawableRes icon: Int, description: String, size: TextUnit, tint: Color): InlineTextContent =
    InlineTextContent(Placeholder(size, size, PlaceholderVerticalAlign.TextCenter)) {
        Icon(painterResource(icon), description, tint = tint)
    }

/** The vector [icon] as a square inline icon of [size] in [tint]. */
fun iconInlineContent(icon: ImageVector, description: String, size: TextUnit, tint: Color): InlineTextContent =
    InlineTextContent(Placeholder(size, size, PlaceholderVerticalAlign.TextCenter)) {
        Icon(icon, description, tint = tint)
    }

/** The TV icon before a TV channel. */
fun tvInlineContent(size: TextUnit, tint: Color): InlineTextContent = iconInlineContent(Icons.Filled.Tv, "TV", size, tint)

/** The radio icon before a radio channel. */
fun radioInlineContent(size: TextUnit, tint: Color): InlineTextContent = iconInlineContent(Icons.Filled.Radio, "Radio", size, tint)
