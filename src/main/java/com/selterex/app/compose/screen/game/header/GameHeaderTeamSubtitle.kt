/*
 * Draws a team's subtitle as the content of an animated-visibility block, using the theme's
 * secondary header colour at 12.5sp, medium weight, limited to one line.
 */
package com.selterex.app.compose.screen.game.header

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.selterex.app.compose.theme.LocalAppColors
import com.selterex.app.model.TeamHeaderInfo

private class GameHeaderTeamSubtitle(
    private val info: TeamHeaderInfo,
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    override fun invoke(animatedVisibilityScope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        val subtitle = info.subtitle
        // When info.subtitle is null nothing is emitted; the value is read once into a local so
        // the null check and the Text call see the same value.
        if (subtitle != null) {
            Text(
                text = subtitle,
                color = LocalAppColors.current.headerColors.secondary,
                fontSize = 12.5.sp,
                fontWeight = FontWeight.Medium,
                maxLines = 1,
            )
        }
    }
}
