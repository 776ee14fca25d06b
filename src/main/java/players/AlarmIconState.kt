package players

import android.text.SpannableStringBuilder
import com.selterex.domain.model.player.PlayerStatus
import com.selterex.domain.response.InjuryResponse
import spans.setSpan

/**
 * One player row of the View roster and depth chart lists: the name as shown, position, jersey
 * (with its "#"), roster status, injury report and headshot url (null when headshots are off).
 */
data class AlarmIconState(
    val name: String,
    val position: String?,
    val jersey: String?,
    val status: PlayerStatus?,
    val injury: InjuryResponse?,
    val url: String?,
)

/** The player's name, followed by jersey and position (those there are) in [extraColor]. */
fun AlarmIconState.buildNameText(extraColor: Int): SpannableStringBuilder {
    val text = SpannableStringBuilder(name)
    val extra = listOfNotNull(jersey, position).filter { it.isNotBlank() }.joinToString(" ")
    if (extra.isNotEmpty()) {
        text.append("  ")
        val start = text.length
        text.append(extra)
        text.setSpan(color = extraColor, start = start)
    }
    return text
}
