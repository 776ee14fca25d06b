/*
 * Renders one row of a team comparison: a stat name between an away value and a home value, and a
 * triangle marking the side that holds the advantage. setStats is the only public entry point.
 * When rankings are present it passes each value to formatStatText, which puts the rank on a
 * second line. The binding and both text colors are resolved lazily on first use, so they must not
 * be touched before the row's layout has been inflated into this view.
 */
package com.selterex.app.ui.fragments.game

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.selterex.app.model.TeamAdvantage
import com.selterex.app.ui.adapter.ComparisonAdapter
import com.sports.schedules.football.ncaa.R
import databinding.ComparisonStatRowBinding
import util.setFont
import util.setSize

class ComparisonStatRow @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
): FrameLayout(context, attrs, defStyle) {
    private val binding: ComparisonStatRowBinding by lazy { ComparisonStatRowBinding.bind(this) }
    private val primaryTextColor: Int by lazy { ContextCompat.getColor(context, R.color.text_table_primary) }
    private val secondaryTextColor: Int by lazy { ContextCompat.getColor(context, R.color.text_table_secondary) }

    private fun formatStatText(stat: String, rank: String?): SpannableString {
        // When rank is null, the second line is a single space, so the text still has two lines.
        var spanText = SpannableString("$stat\n${rank ?: " "}")
        spanText.setSize(11, stat.length)
        spanText.setFont("sans-serif-light", stat.length)
        return spanText
    }

    fun setStats(stats: ComparisonAdapter.ComparisonStatItem) {
        binding.comparisonStatName.text = stats.label

        // With rankings, each side gets its value and its rank as formatted text. Without
        // rankings, both sides get their plain values.
        stats.rankings?.let {
            binding.comparisonAwayStat.text = formatStatText(stats.values.away, it.away)
            binding.comparisonHomeStat.text = formatStatText(stats.values.home, it.home)
        } ?: run {
            binding.comparisonAwayStat.text = stats.values.away
            binding.comparisonHomeStat.text = stats.values.home
        }
        // Highlighted rows use the secondary color for the stat name and all other rows use the
        // primary color.
        binding.comparisonStatName.setTextColor(if (stats.isHighlighted) secondaryTextColor else primaryTextColor)
        // Only one triangle is visible at a time. An advantage that is neither Home nor Away hides
        // both triangles.
        binding.endTriangle.visibility = if (stats.advantage == TeamAdvantage.Home) View.VISIBLE else View.GONE
        binding.startTriangle.visibility = if (stats.advantage == TeamAdvantage.Away) View.VISIBLE else View.GONE
    }
}
