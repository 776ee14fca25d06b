/*
 * Fills a highlighted top-stat card from a TeamStat with rank, an optional team logo, the player
 * name with a smaller first line, and the stat value; binding is lazy, so call bindTopStat after
 * inflation.
 */
package com.selterex.app.ui.stats

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.selterex.app.databinding.StatsTeamHighlightBinding
import com.selterex.app.util.SpanUtils
import com.selterex.app.viewmodel.TeamStat

class StatsTeamHighlightView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val binding by lazy { StatsTeamHighlightBinding.bind(this) }

    fun bindTopStat(topStat: TeamStat, isNational: Boolean) {
        // With isNational the rank gets a T prefix, e.g. rank 3 shows as T3.
        binding.rank.text = if (isNational) ("T" + topStat.rank.toString()) else topStat.rank.toString()

        topStat.teamLogoResId?.let {
            binding.teamLogo.setImageResource(it)
            binding.teamLogo.visibility = View.VISIBLE
        } ?: run { binding.teamLogo.visibility = View.GONE }

        val playerString = SpannableString(topStat.playerName)
        val indexOfNewLine = topStat.playerName.indexOf("\n")
        // A result above 0 excludes both a missing newline (-1) and a leading one; for "ab\ncd"
        // the index is 2, so characters 0 until 2 are drawn at 0.8 size.
        if (indexOfNewLine > 0) {
            SpanUtils.setRelativeSize(playerString, 0.8f, 0, indexOfNewLine)
        }
        binding.playerName.text = playerString
        binding.statValue.text = topStat.statValue
    }
}
