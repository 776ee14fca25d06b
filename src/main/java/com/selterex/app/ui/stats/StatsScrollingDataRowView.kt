/*
 * Keeps a horizontal row of text cells in step with a list of values, reusing child TextViews by
 * position, inflating missing ones and removing extras. Column width switches between a fixed
 * dimension and equal weighted shares.
 */
package com.selterex.app.ui.stats

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.selterex.domain.model.stats.PlayerStatRow
import com.sports.schedules.football.ncaa.R
import util.inflateChild
import kotlin.math.roundToInt

class StatsScrollingDataRowView : LinearLayout {

    /**
     * Width mode of the last setValues call; it starts true, so a first call with wide = true
     * leaves layout params untouched.
     */
    private var wideColumns = true

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    private fun getOrCreateCell(col: Int): TextView {
        // See if a cell view already exists in this position
        val existingCell = getChildAt(col)

        return if (existingCell is TextView) {
            existingCell
        } else {
            val inflater = LayoutInflater.from(context)
            inflater.inflateChild(R.layout.view_stats_scrollable_cell, this) as TextView
        }
    }

    fun setRow(row: PlayerStatRow, wide: Boolean) {
        setValues(row.values ?: emptyList(), wide)
    }

    fun setValues(values: List<String>, wide: Boolean) {
        values.indices.forEach { col ->
            val view = getOrCreateCell(col)
            view.text = values[col]

            // Params are rewritten only when the mode changes, so otherwise cells keep their
            // current params.
            if (wideColumns != wide) {
                view.layoutParams = if (wide) LayoutParams(
                    resources.getDimension(R.dimen.stats_scrolling_col_width).roundToInt(),
                    LayoutParams.MATCH_PARENT
                ) else LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
            }
        }
        wideColumns = wide

        // Trims leftover cells: 5 values against 7 children removes 2 from index 5; a null row
        // gives an empty list and clears all cells.
        if (childCount > values.size) {
            removeViews(values.size, childCount - values.size)
        }
    }
}
