/*
 * Horizontally scrolling header for one section that lays out its labels at the section's column
 * widths. When scrolled, it drags the data column after it along.
 */
package com.selterex.app.ui.stats.overflow

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import databinding.OverflowDataHeaderColumnBinding

class OverflowDataHeaderColumn @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : HorizontalScrollView(context, attrs, defStyle) {

    /**
     * Readable so a linked data column can check that this header still belongs to its section.
     */
    var sectionIndex: Int = -1
        private set

    private val binding by lazy { OverflowDataHeaderColumnBinding.bind(this) }
    private lateinit var delegate: ColumnProvider
    private var columnIndex: Int = 0
    private var alsoScroll: HorizontalOverflowDataAdapter.AlsoScroll? = null

    fun bindHeader(
        data: HorizontalOverflowDataAdapter.Header,
        columnWidths: FloatArray,
        delegate: ColumnProvider,
        adapterPosition: Int
    ) {
        this.delegate = delegate
        this.sectionIndex = data.sectionIndex
        this.columnIndex = adapterPosition
        this.alsoScroll = data.alsoScroll
        binding.headerRow.bind(data, columnWidths)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        delegate.getColumnAt(columnIndex + 1)?.scrollTo(l, 0)
        // Besides the next item, alsoScroll also moves the item two positions ahead or behind.
        // When it is null, nothing more scrolls.
        when (alsoScroll) {
            HorizontalOverflowDataAdapter.AlsoScroll.NextSection -> delegate.getColumnAt(columnIndex + 2)?.scrollTo(l, 0)
            HorizontalOverflowDataAdapter.AlsoScroll.PreviousSection -> delegate.getColumnAt(columnIndex - 2)?.scrollTo(l, 0)
            else -> {}
        }
    }
}
