/*
 * Draws a dialog's body message centered, at the theme's normal font size by default, and applies
 * the caller's modifier so the caller controls its layout.
 */
package com.selterex.app.compose.component.dialog

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import com.selterex.app.compose.theme.Dimension

@Composable
fun DialogText(
    modifier: Modifier = Modifier,
    text: String,
    fontSize: TextUnit = Dimension.normalFont
) {
    Text(
        text = text,
        fontSize = fontSize,
        textAlign = TextAlign.Center,
        modifier = modifier,
    )
}
