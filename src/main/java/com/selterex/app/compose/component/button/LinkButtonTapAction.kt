/*
 * Draws a text-only button with a centered label that is bold and uses the theme's extra-small
 * font size by default. A tap only forwards to the caller's callback.
 */
package com.selterex.app.compose.component.button

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import com.selterex.app.compose.theme.Dimension

@Composable
fun LinkButton(
    modifier: Modifier = Modifier,
    text: String,
    onTap: () -> Unit,
    fontSize: TextUnit = Dimension.xSmallFont,
    fontWeight: FontWeight? = FontWeight.Bold
) {
    TextButton(
        onClick = { onTap() },
        modifier = modifier,
    ) {
        // Unspecified color lets the label take the content color that TextButton supplies, and a
        // null fontWeight falls back to the text style's weight.
        Text(
            text = text,
            color = Color.Unspecified,
            fontSize = fontSize,
            fontWeight = fontWeight,
            textAlign = TextAlign.Center,
        )
    }
}
