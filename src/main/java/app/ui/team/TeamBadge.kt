/*
 * Shows a team mark at one size inside the caller's box: the logo image when one is given,
 * otherwise the abbreviation on a coloured circle.
 */
package app.ui.team

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import app.ui.theme.LocalAppColors
import images.BaseImage

/**
 * A team's logo of [size]; without a logo, its [abbreviation] in a circle of [teamColor] (the
 * section colour when there is none).
 */
@Composable
fun TeamBadge(
    modifier: Modifier,
    logo: Any?,
    teamColor: Color?,
    abbreviation: String,
    size: Dp,
    fontSize: TextUnit,
    fontWeight: FontWeight = FontWeight.Normal,
) {
    val colors = LocalAppColors.current
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // Any non-null logo goes to BaseImage as its model, with the abbreviation as its content
        // description.
        if (logo != null) {
            BaseImage(model = logo, modifier = Modifier.size(size), contentDescription = abbreviation)
        } else {
            Box(
                modifier = Modifier.size(size).background(teamColor ?: colors.background.sectionHeader, CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                // Kept to one line at the given size. The text stays in the primary text colour
                // whatever the circle's fill.
                Text(text = abbreviation, color = colors.text.primary, fontSize = fontSize, fontWeight = fontWeight, maxLines = 1)
            }
        }
    }
}
