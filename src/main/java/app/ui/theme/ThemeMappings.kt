/*
 * Turns theme settings into what the UI draws with: a packed colour value, a string resource for a
 * colour's name and an optional brush. Fixed colours map straight to ThemeColors constants. Team
 * themes look the team up in the repository and fall back to ThemeColors.Default, or to no brush,
 * when it isn't found.
 */
package app.ui.theme

import app.repository.TeamRepository
import app.teams.goldBrush
import app.teams.primaryColorLong
import androidx.compose.ui.graphics.Brush
import app.ui.colors.ThemeColors
import com.selterex.domain.model.theme.Theme
import com.selterex.domain.model.theme.ThemeColor
import com.sports.schedules.football.ncaa.R

/**
 * Used as an expression with no else branch, so a new ThemeColor value won't compile until it gets
 * a colour here and a name below.
 */
fun ThemeColor.toColorLong(): Long = when (this) {
    ThemeColor.Blue -> ThemeColors.Blue
    ThemeColor.LightBlue -> ThemeColors.LightBlue
    ThemeColor.Black -> ThemeColors.Black
    ThemeColor.Red -> ThemeColors.Red
    ThemeColor.Purple -> ThemeColors.Purple
    ThemeColor.Pink -> ThemeColors.Pink
    ThemeColor.Green -> ThemeColors.Green
    ThemeColor.Orange -> ThemeColors.Orange
    ThemeColor.Teal -> ThemeColors.Teal
    ThemeColor.Gold -> ThemeColors.Gold
    ThemeColor.Brown -> ThemeColors.Brown
}

/**
 * Blue is labelled dark_blue, separate from LightBlue.
 */
fun ThemeColor.nameResId(): Int = when (this) {
    ThemeColor.Blue -> R.string.dark_blue
    ThemeColor.LightBlue -> R.string.light_blue
    ThemeColor.Black -> R.string.black
    ThemeColor.Red -> R.string.red
    ThemeColor.Purple -> R.string.purple
    ThemeColor.Pink -> R.string.pink
    ThemeColor.Green -> R.string.green
    ThemeColor.Orange -> R.string.orange
    ThemeColor.Teal -> R.string.teal
    ThemeColor.Gold -> R.string.gold
    ThemeColor.Brown -> R.string.brown
}

fun Theme.toColorLong(teamRepository: TeamRepository): Long = when (this) {
    is Theme.Color -> color.toColorLong()
    is Theme.Team -> teamRepository.findTeam(teamId)?.primaryColorLong() ?: ThemeColors.Default
}

/**
 * Fixed-colour themes never carry a brush, so only team themes can return non-null.
 */
fun Theme.toBrush(teamRepository: TeamRepository): Brush? = when (this) {
    is Theme.Color -> null
    is Theme.Team -> teamRepository.findTeam(teamId)?.goldBrush()
}
