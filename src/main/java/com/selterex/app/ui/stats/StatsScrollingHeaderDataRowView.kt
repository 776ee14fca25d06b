/*
 * Fills the data cells of a header row inside the binding's dataLayout, reusing cells by position,
 * inflating missing ones and trimming extras. Values before startIndex are skipped, and each later
 * value i goes to cell i - startIndex. setRow passes 1, so the first row value gets no cell here.
 */
package com.selterex.app.ui.stats

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.selterex.domain.model.stats.PlayerStatRow
import com.sports.schedules.football.ncaa.R
import o8.ScrollingHeaderDataRowBinding
import util.inflateChild
import u8.StatsRow
import kotlin.math.roundToInt

class StatsScrollingHeaderDataRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), StatsRow {

    /**
     * Resolved on first access, so the child lookup runs when setValues first needs dataLayout.
     */
    private val binding by lazy { ScrollingHeaderDataRowBinding.bind(this) }
    /**
     * Width mode of the previous call, starting true; params are rewritten only on a change, so
     * cells inflated while the mode is unchanged keep their inflated params.
     */
    private var wideColumns = true

    private fun getOrCreateCell(col: Int): TextView {
        // See if a cell view already exists in this position
        val existingCell = binding.dataLayout.getChildAt(col)

        return if (existingCell is TextView) {
            existingCell
        } else {
            val inflater = LayoutInflater.from(context)
            inflater.inflateChild(R.layout.view_stats_scrollable_header_cell, binding.dataLayout) as TextView
        }
    }

    fun setRow(row: PlayerStatRow, wide: Boolean) {
        setValues(row.values ?: emptyList(), wide, 1)
    }

    fun setValues(values: List<String>, wide: Boolean, startIndex: Int = 0) {
        // With startIndex 1 and values [a, b, c], b goes to cell 0 and c to cell 1; a startIndex
        // at or past values.size writes nothing.
        values.indices.drop(startIndex).forEach { i ->
            val view = getOrCreateCell(i - startIndex)
            view.text = values[i]

            if (wideColumns != wide) {
                view.layoutParams = if (wide) LinearLayout.LayoutParams(
                    resources.getDimension(R.dimen.stats_scrolling_col_width).roundToInt(),
                    LinearLayout.LayoutParams.MATCH_PARENT
                ) else LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
            }
        }
        wideColumns = wide

        // The cell count must end up as values.size - startIndex (at least 0): with 6 values, startIndex 1 and
        // 7 cells, the 2 cells from index 5 are removed.
        val targetCount = (values.size - startIndex).coerceAtLeast(0)
        if (binding.dataLayout.childCount > targetCount) {
            binding.dataLayout.removeViews(targetCount, binding.dataLayout.childCount - targetCount)
        }
    }
}
