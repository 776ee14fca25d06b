/*
 * Horizontally scrolling column that renders one Row as stacked row views sized by its section's
 * column widths. It reuses child views across binds. Its scroll offset is mirrored onto the item
 * one position earlier and onto the linked header.
 */
package com.selterex.app.ui.stats.overflow

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.HorizontalScrollView
import com.sports.schedules.football.ncaa.R
import databinding.OverflowDataColumnBinding
import extensions.inflateView
import java.lang.ref.WeakReference

class OverflowDataColumn @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : HorizontalScrollView(context, attrs, defStyle, defStyleRes) {

    private val binding by lazy { OverflowDataColumnBinding.bind(this) }
    private lateinit var delegate: ColumnProvider
    private var columnIndex: Int = 0
    private var headerRef: WeakReference<OverflowDataHeaderColumn>? = null
    private var sectionIndex = -1

    fun setHeaderView(headerView: OverflowDataHeaderColumn) {
        headerRef = WeakReference(headerView)
    }

    fun bindRow(
        data: HorizontalOverflowDataAdapter.Row,
        columnWidths: FloatArray,
        delegate: ColumnProvider,
        adapterPosition: Int
    ) {
        this.delegate = delegate
        // The position is kept so scroll mirroring can find the neighbouring item through the
        // delegate. bindRow must run before any scroll, since delegate is lateinit.
        this.columnIndex = adapterPosition
        this.sectionIndex = data.sectionIndex
        val container = binding.layout
        // Example: 5 children and 3 rows drop the first 2 children and reuse the rest. 2 children
        // and 4 rows reuse both and inflate 2 more.
        while (container.childCount > data.data.size) {
            container.removeViewAt(0)
        }
        val currentCount = container.childCount
        for (i in data.data.indices) {
            val rowView = if (i < currentCount) {
                container.getChildAt(i) as OverflowDataRowView
            } else {
                val inflater = LayoutInflater.from(context)
                inflater.inflateView(R.layout.view_overflow_data_row, container) as OverflowDataRowView
            }
            rowView.bindRow(data.data[i], columnWidths)
        }
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        delegate.getColumnAt(columnIndex - 1)?.scrollTo(l, 0)
        // A header view can be rebound to another section, so it follows only while its
        // sectionIndex still matches. scrollTo an unchanged offset fires no further
        // onScrollChanged, so the mutual mirroring settles.
        headerRef?.get()?.takeIf { it.sectionIndex == sectionIndex }?.scrollTo(l, 0)
    }
}
