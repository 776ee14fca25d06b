/*
 * Feeds a RecyclerView with section headers and rows of text cells, and sizes each section's
 * columns before every list update. Before new items land, measureColumns walks the whole list and
 * builds one width array per section from the widest label in each column. onBindViewHolder then
 * hands the array for the item's sectionIndex to the header or row view. Each item's layout
 * resource doubles as its view type, so onCreateViewHolder inflates it directly.
 */
package com.selterex.app.ui.stats.overflow

import android.text.TextPaint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.selterex.app.ui.adapter.ListItem
import com.selterex.app.ui.adapter.SelteRexDiffAdapter
import com.selterex.app.ui.stats.overflow.HorizontalOverflowDataAdapter.Item
import com.sports.schedules.football.ncaa.R
import extensions.dp
import extensions.sp
import k3.a_2
import kotlin.math.max

class HorizontalOverflowDataAdapter(
    private val delegate: ColumnProvider
) : SelteRexDiffAdapter<Item>() {

    /**
     * Used only to measure label widths at 13sp; nothing is drawn with it.
     */
    private val textPaint = TextPaint()
    private val labelPadding = 12.dp
    private val minColumnWidth = 60f
    /**
     * Indexed by sectionIndex. It is replaced whole on each non-empty update and left as it is
     * when the update is empty.
     */
    private var columnWidths: List<FloatArray> = emptyList()

    init {
        textPaint.textSize = 13.sp
        onBeforeItemsUpdated = { measureColumns(it) }
    }

    // Widest label per column, one array per section; rows rely on their section's header coming first
    private fun measureColumns(items: List<Item>) {
        if (items.isEmpty()) {
            return
        }
        columnWidths = mutableListOf<FloatArray>().also {
            for (i in items) {
                when (i) {
                    is Header -> {
                        // Arrays are appended in list order, so a header's sectionIndex must equal
                        // the number of headers before it; otherwise the lookups read another
                        // section's array or go out of range.
                        it += FloatArray(i.labels.size) { minColumnWidth }

                        for (l in i.labels.indices) {
                            measureLabel(i.labels[l], l, it[i.sectionIndex])
                        }
                    }
                    is Row -> {
                        for (row in i.data) {
                            for (l in row.indices) {
                                measureLabel(row[l], l, it[i.sectionIndex])
                            }
                        }
                    }
                }
            }
        }
    }

    private fun measureLabel(label: String, index: Int, section: FloatArray) {
        // Cells past the header's label count are ignored, so a row can widen existing columns but
        // never add one.
        if (index < section.size) {
            // Example: if the padding comes to 36 px and the text measures 40 px, the width
            // becomes 76, above the 60 floor. A later 30 px label gives 66, which leaves it at 76.
            section[index] = max(textPaint.measureText(label) + labelPadding, section[index])
        }
    }

    fun linkHeaderColumn(column: OverflowDataHeaderColumn, adapterPosition: Int) {
        // The data column is looked for at the position right after the header. If that view is
        // not laid out, or is not a data column, nothing is linked.
        val test = delegate.getColumnAt(adapterPosition + 1)
        (test as? OverflowDataColumn)?.setHeaderView(column)
    }

    override fun getItemCount(): Int = currentList.size

    override fun getItemViewType(position: Int): Int {
        return if (position >= currentList.size) 0
        else currentList[position].layoutRes
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = currentList.getOrNull(position) ?: return
        // Items whose section has no measured widths are left unbound.
        val columnWidths = this.columnWidths.getOrNull(item.sectionIndex) ?: return
        when (item) {
            is Header -> {
                val view = holder.itemView as? OverflowDataHeaderColumn
                view?.bindHeader(item, columnWidths, delegate, position)
            }
            is Row -> {
                val view = holder.itemView as? OverflowDataColumn
                view?.bindRow(item, columnWidths, delegate, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ColumnViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))
    }

    sealed class Item(@LayoutRes val layoutRes: Int) : ListItem {
        abstract val sectionIndex: Int
    }

    enum class AlsoScroll {
        NextSection,
        PreviousSection
    }

    data class Header(
        val labels: List<String>,
        override val sectionIndex: Int,
        val alsoScroll: AlsoScroll? = null
    ) : Item(R.layout.view_overflow_data_header_column), a_2

    data class Row(
        val data: List<List<String>>,
        override val sectionIndex: Int
    ) : Item(R.layout.view_overflow_data_column)

    class ColumnViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
