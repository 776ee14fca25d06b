/*
 * Binds one PlayerStat into a highlight card: its label, its value, the team logo or else the team
 * name, and a two-line player text. setTopStat does all the work and can be called again to rebind
 * the same view.
 */
package com.selterex.app.ui.stats

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.selterex.app.viewmodel.PlayerStat
import com.sports.schedules.football.ncaa.R
import o8.PlayerHighlightBinding
import q8.color
import q8.relativeSize
import q8.typeface

class StatsPlayerHighlightView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Resolved on first access, so the child lookup runs at the first setTopStat call rather than
     * in the constructor.
     */
    private val binding by lazy { PlayerHighlightBinding.bind(this) }

    fun setTopStat(topStat: PlayerStat) {
        binding.run {
            title.text = topStat.label
            teamName.text = topStat.teamName
            topStat.teamLogoRes?.let { teamLogo.setImageResource(it) }
            teamName.isVisible = topStat.teamLogoRes == null
            teamLogo.isVisible = topStat.teamLogoRes != null
            // Only non-null parts are joined: number 23 with detail "QB" gives "#23 QB"; with both
            // null the second line is empty.
            val detail = listOfNotNull(topStat.number?.let { "#$it" }, topStat.detail).joinToString(" ")
            val playerName = SpannableString("${topStat.name}\n$detail")
            // Offset name.length + 1 skips the name and the newline, so for "Ann" the styling
            // starts at index 4, on the detail line.
            playerName.relativeSize(0.7f, topStat.name.length.inc())
            playerName.typeface("sans-serif", topStat.name.length.inc())
            playerName.color(ContextCompat.getColor(context, R.color.text_tertiary), topStat.name.length.inc())
            playerText.text = playerName
            valueText.text = topStat.value
        }
    }
}
