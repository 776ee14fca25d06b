/*
 * A table with header, away and home rows, filled column by column from a list of LinescoreColumn.
 * Each column index maps to the same child index in every row. Cells that are missing are inflated
 * on demand, and this code never removes any, so rows grow to fit but do not shrink.
 */
package com.selterex.app.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TableLayout
import com.selterex.app.databinding.LinescoreTableBinding
import com.selterex.app.util.inflateInto
import com.selterex.domain.model.stats.LinescoreColumn
import com.sports.schedules.football.ncaa.R

class LinescoreTable(context: Context, attrs: AttributeSet) : TableLayout(context, attrs) {
    /**
     * Cells past columns.size keep their earlier content; for example, binding 5 columns after 7
     * leaves cells 5 and 6 unchanged.
     */
    fun bindColumns(columns: List<LinescoreColumn>) {
        for (i in columns.indices) {
            val column = columns[i]
            binding.headerRow.getCell(i).bindColumn(column.label, column)
            binding.awayRow.getCell(i).bindColumn(column.values?.away, column)
            binding.homeRow.getCell(i).bindColumn(column.values?.home, column)
        }

        // Applied after every bind, so newly inflated cells share the row width too.
        setStretchAllColumns(true)
    }

    /**
     * Reuses the child at that index when it is a LinescoreCell; otherwise it inflates a new cell
     * with this row as parent.
     */
    private fun ViewGroup.getCell(column: Int): LinescoreCell {
        val cell = getChildAt(column) as? LinescoreCell
        return if (cell == null) {
            LayoutInflater.from(this@LinescoreTable.context).inflateInto(R.layout.view_linescore_cell, this) as LinescoreCell
        } else {
            cell
        }
    }

    /**
     * Lazy, so the binding runs on first use, after the XML children exist.
     */
    private val binding: LinescoreTableBinding by lazy { LinescoreTableBinding.bind(this) }
}
