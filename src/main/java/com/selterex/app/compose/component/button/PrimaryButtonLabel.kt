/*
 * Draws a filled button with a bold, centered label at the theme's normal font size by default,
 * and passes taps straight to the caller's callback.
 */
package com.selterex.app.compose.component.button

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import com.selterex.app.compose.theme.Dimension

@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    text: String,
    onTap: () -> Unit,
    fontSize: TextUnit = Dimension.normalFont
) {
    Button(
        onClick = onTap,
        modifier = modifier
    ) {
        // Unspecified color makes the label use the content color that Button supplies, so it
        // stays readable on the filled background.
        Text(
            text = text,
            color = Color.Unspecified,
            fontSize = fontSize,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
    }
}
