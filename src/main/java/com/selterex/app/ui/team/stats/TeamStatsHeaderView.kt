/*
 * Fills a stats header row with an uppercased label and team value, and an optional opponent
 * value.
 */
package com.selterex.app.ui.team.stats

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import com.selterex.app.ui.adapter.ComparisonAdapter
import databinding.TeamStatsHeaderBinding

class TeamStatsHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayoutCompat(context, attrs, defStyle) {

    /**
     * The binding is bound on first use, so bindItem must not run before the layout's children
     * exist.
     */
    private val binding by lazy { TeamStatsHeaderBinding.bind(this) }

    fun bindItem(item: ComparisonAdapter.RecordsHeaderItem) {
        binding.label.text = item.label.uppercase()
        binding.teamStat.text = item.value.uppercase()
        binding.opponentStat.also {
            it.text = item.opponentValue?.uppercase()
            // When there is no opponent value, the column is removed from the layout rather than
            // left blank.
            it.visibility = if (item.opponentValue != null) View.VISIBLE else View.GONE
        }

        // Only rows without margins change the layout params. When hasMargins is true, the
        // existing params stay as they are.
        if (!item.hasMargins) {
            binding.teamStat.layoutParams = (binding.teamStat.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                setMargins(0, 0, 0, 0)
            }
            binding.opponentStat.layoutParams = (binding.opponentStat.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                setMargins(0, 0, 0, 0)
            }
        }
    }
}
