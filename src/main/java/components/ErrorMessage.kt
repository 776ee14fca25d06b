/*
 * Fills all the space it is given with the theme's primary background and centres one block of
 * secondary-coloured text in it, 24 dp in from each edge.
 */
package components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.LocalAppColors

/** A message in place of a screen's content, centred on the screen's background. */
@Composable
fun ErrorMessage(text: String, modifier: Modifier = Modifier) {
    val colors = LocalAppColors.current
    // fillMaxSize comes after the caller's modifier, so the caller can bound the area but the box
    // still fills it. Because background comes before padding, the colour also fills the margin.
    Box(
        modifier = modifier.fillMaxSize().background(colors.background.primary).padding(24.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(text = text, color = colors.text.secondary, fontSize = 16.sp, textAlign = TextAlign.Center)
    }
}
