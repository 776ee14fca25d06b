/*
 * Draws the column header row of a standings table: an optional rank column, an uppercased label
 * and one uppercased cell per column title. Column cells are reused across binds, and only the
 * difference in count is removed or inflated.
 */
package com.selterex.app.ui.standings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.selterex.app.ui.standings.StandingsAdapter.Header
import com.sports.schedules.football.ncaa.R
import o8.HeaderRowViewBinding
import q8.inflateInto

class StandingsHeaderRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayoutCompat(context, attrs, defStyle) {

    private val binding by lazy { HeaderRowViewBinding.bind(this) }

    fun bind(item: Header) {
        binding.rankCell.visibility = if (item.hasRanks) View.VISIBLE else View.GONE
        binding.labelCell.text = item.label.uppercase()

        // 1. Sync child count by removing unused views
        while (binding.cellsLayout.childCount > item.headers.size) {
            // Cells are dropped from the front until the counts match; for example, 5 cells and 3
            // titles removes the first two, leaving 3 to relabel.
            binding.cellsLayout.removeViewAt(0)
        }

        // 2. Bind data to existing views or inflate missing ones
        item.headers.forEachIndexed { index, targetHeader ->
            val cell = getOrCreateCell(index)
            cell.text = targetHeader.uppercase()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Puts a single space in the rank header cell, which never gets a label from bind.
        binding.rankCell.text = " "
    }

    private fun getOrCreateCell(col: Int): TextView {
        // getChildAt returns null past the last child, so only missing columns are inflated; for
        // example, 2 cells and 4 titles inflates columns 2 and 3.
        var cell = binding.cellsLayout.getChildAt(col) as? TextView
        if (cell == null) {
            cell = LayoutInflater.from(context).inflateInto(R.layout.view_standings_header_cell, binding.cellsLayout) as TextView
        }
        return cell
    }
}
