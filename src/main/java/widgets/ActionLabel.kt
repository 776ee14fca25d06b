/*
 * Draws a tappable pill-shaped label in Compose. The order of the modifiers decides the look:
 * clipping before background rounds the white fill. Putting clickable before padding makes the
 * padded area part of the tap target, and the ripple stays inside the clipped pill.
 */
package widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

/** A button drawn as a label: bold text on a white pill; a tap calls [onClick]. */
@Composable
fun ActionLabel(
    text: String,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = TextUnit.Unspecified,
    onClick: () -> Unit,
) {
    // The caller's modifier comes first, so any size or offset it sets applies to the whole pill
    // and its tap area.
    Text(
        text = text,
        modifier = modifier
            .clip(RoundedCornerShape(50))
            .background(Color.White)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        color = Color.Black,
        fontSize = fontSize,
        fontWeight = FontWeight.Bold,
    )
}
