/*
 * Draws a text-only dialog action button at the theme's normal font size by default. ConfirmDialog
 * uses it for both its confirm and cancel actions.
 */
package com.selterex.app.compose.component.dialog

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import com.selterex.app.compose.theme.Dimension

@Composable
fun DialogButton(
    modifier: Modifier = Modifier,
    text: String,
    onTap: () -> Unit,
    fontSize: TextUnit = Dimension.normalFont,
    fontWeight: FontWeight? = null
) {
    TextButton(
        onClick = onTap,
        modifier = modifier,
    ) {
        // A null fontWeight leaves the weight to the text style, so the cancel button stays
        // regular while confirm passes Bold.
        Text(
            text = text,
            fontSize = fontSize,
            fontWeight = fontWeight,
        )
    }
}
