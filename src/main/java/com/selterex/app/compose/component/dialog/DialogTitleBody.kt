/*
 * Draws a dialog heading at the theme's extra-large font size by default, aligned to the start
 * edge rather than centered like DialogText's body text.
 */
package com.selterex.app.compose.component.dialog

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import com.selterex.app.compose.theme.Dimension

@Composable
fun DialogTitle(
    modifier: Modifier = Modifier,
    text: String,
    fontSize: TextUnit = Dimension.xLargeFont
) {
    Text(
        text = text,
        fontSize = fontSize,
        textAlign = TextAlign.Start,
        modifier = modifier,
    )
}
