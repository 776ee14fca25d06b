package app.teams

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import com.selterex.domain.model.team.Team

/** "#RRGGBB" or "#AARRGGBB" (the "#" optional) as an ARGB value; null when it does not parse. */
internal fun hexColorLong(hex: String): Long? {
    val digits = hex.removePrefix("#")
    val value = digits.toLongOrNull(16) ?: return null
    return when (digits.length) {
        6 -> 0xFF000000L or value
        8 -> value
        else -> null
    }
}

/** The team's primary colour as an ARGB value; null when it has none. */
fun Team.primaryColorLong(): Long? = colorHexCode?.let(::hexColorLong)

/**
 * The team-theme brush: a vertical gradient from the primary to the secondary colour, or the
 * primary colour alone; null when the team has no primary colour.
 */
fun Team.goldBrush(): Brush? {
    val primary = primaryColorLong() ?: return null
    val secondary = colorSecondaryHexCode?.let(::hexColorLong)
    return if (secondary == null) {
        Brush.verticalGradient(listOf(Color(primary), Color(primary)))
    } else {
        Brush.verticalGradient(listOf(Color(primary), Color(secondary)))
    }
}
