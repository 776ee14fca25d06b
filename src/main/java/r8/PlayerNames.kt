package r8

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.selterex.domain.model.player.PlayerLegacy

/** The player's name for a stats row, followed by the position in [secondaryColor] when there is one. */
fun PlayerLegacy.formatName(secondaryColor: Int): CharSequence {
    val text = SpannableStringBuilder(name.orEmpty())
    val position = position
    if (!position.isNullOrBlank()) {
        text.append(" ")
        text.append(position, ForegroundColorSpan(secondaryColor), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return text
}
