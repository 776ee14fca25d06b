/*
 * Binds one PlayerStat into a single-line row: its label, its value, the team logo or else the
 * team name, and the player name. A styled number and detail follow the name on the same line when
 * either exists.
 */
package com.selterex.app.ui.stats

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import com.selterex.app.viewmodel.PlayerStat
import com.sports.schedules.football.ncaa.R
import o8.PlayerRowBinding
import q8.absoluteSize
import q8.color
import q8.typeface

class StatsPlayerRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val binding by lazy { PlayerRowBinding.bind(this) }

    fun setTopStat(topStat: PlayerStat) {
        binding.run {
            title.text = topStat.label
            valueText.text = topStat.value
            teamName.text = topStat.teamName
            topStat.teamLogoRes?.let { teamLogo.setImageResource(it) }
            // Exactly one of name and logo is shown; when teamLogoRes is null the logo view keeps
            // any earlier image but is gone.
            teamName.isGone = topStat.teamLogoRes != null
            teamLogo.isGone = topStat.teamLogoRes == null
            val detail = listOfNotNull(topStat.number?.let { "#$it" }, topStat.detail).joinToString(" ")
            // With no number and no detail the plain name is set, so no trailing space and no
            // empty styled run appear.
            if (detail.isNotBlank()) {
                val playerName = SpannableString("${topStat.name} $detail")
                playerName.typeface("sans-serif", topStat.name.length.inc())
                playerName.absoluteSize(12, topStat.name.length.inc())
                playerName.color(ContextCompat.getColor(context, R.color.text_tertiary), topStat.name.length.inc())
                playerText.text = playerName
            } else {
                playerText.text = topStat.name
            }
        }
    }
}
