/*
 * Fills a compact top-stat row from a TeamStat with rank, stat value, optional logo and player
 * name.
 */
package com.selterex.app.ui.stats

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.selterex.app.databinding.StatsTeamRowBinding
import com.selterex.app.viewmodel.TeamStat

class StatsTeamRowView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val binding by lazy { StatsTeamRowBinding.bind(this) }

    fun bindTopStat(topStat: TeamStat, isNational: Boolean) {
        // Same rank format as the highlight card: rank 3 with isNational reads T3.
        binding.rank.text = if (isNational) ("T" + topStat.rank) else topStat.rank.toString()
        binding.statValue.text = topStat.statValue

        // A null logo resource hides the image with GONE, so it takes no space in the row.
        topStat.teamLogoResId?.let {
            binding.teamLogo.setImageResource(it)
            binding.teamLogo.visibility = View.VISIBLE
        } ?: run { binding.teamLogo.visibility = View.GONE }

        // Newlines become spaces, so a two-line name such as "ab\ncd" shows as "ab cd" on one
        // line.
        binding.playerName.text = topStat.playerName.replace("\n", " ")
    }
}
