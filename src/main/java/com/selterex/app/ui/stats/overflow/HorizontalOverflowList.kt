/*
 * Hosts two RecyclerViews, a label list and a data list, and keeps them scrolling in step.
 * onFinishInflate binds the layout and builds the data adapter with this view as its
 * ColumnProvider. It gives each list a sticky layout manager fed by scrollListener and that
 * adapter's current list. Each list's scroll is replayed onto the other through a pair of
 * listeners. setItems and hasData need onFinishInflate to have run first, because the data adapter
 * is lateinit.
 */
package com.selterex.app.ui.stats.overflow

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import androidx.recyclerview.widget.RecyclerView
import com.brandongogetap.stickyheaders.StickyLayoutManager
import com.selterex.app.ui.fragments.game.GameListener
import com.selterex.app.ui.global.StickyScrollLayoutManager
import databinding.StatsSectionBinding
import k3.c_2

class HorizontalOverflowList @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), ColumnProvider {

    private val headerAdapter = OverflowLabelAdapter()
    private lateinit var dataLayoutManager: StickyLayoutManager

    private lateinit var dataAdapter: HorizontalOverflowDataAdapter
    var scrollListener: GameListener? = null
    var binding: StatsSectionBinding? = null

    val dataListScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // The other list's listener is detached around scrollBy so the replayed scroll does
            // not bounce back here. It is reattached straight after.
            binding?.labelList?.removeOnScrollListener(labelListScrollListener)
            binding?.labelList?.scrollBy(dx, dy)
            binding?.labelList?.addOnScrollListener(labelListScrollListener)
        }
    }

    val labelListScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            binding?.dataList?.removeOnScrollListener(dataListScrollListener)
            binding?.dataList?.scrollBy(dx, dy)
            binding?.dataList?.addOnScrollListener(dataListScrollListener)
        }
    }

    /**
     * Only view holders the data list currently has laid out are found; any other position yields
     * null.
     */
    override fun getColumnAt(adapterPosition: Int): HorizontalScrollView? {
        return binding?.dataList?.findViewHolderForAdapterPosition(adapterPosition)?.itemView as? HorizontalScrollView
    }

    fun setItems(labelItems: List<OverflowLabelAdapter.Item>, dataItems: List<HorizontalOverflowDataAdapter.Item>) {
        headerAdapter.submitList(labelItems)
        dataAdapter.submitList(dataItems)
    }

    val hasData: Boolean
        get() = dataAdapter.currentList.isEmpty().not() && headerAdapter.currentList.isEmpty().not()

    override fun onFinishInflate() {
        super.onFinishInflate()
        val binding = StatsSectionBinding.bind(this)
        this.binding = binding
        dataAdapter = HorizontalOverflowDataAdapter(this)
        // The lambda and the bound reference are read at call time. So the layout manager sees a
        // scrollListener set after inflation and the latest submitted list.
        dataLayoutManager = StickyScrollLayoutManager(context, { scrollListener }, dataAdapter::currentList)
        binding.labelList.apply {
            adapter = headerAdapter
            layoutManager = StickyScrollLayoutManager(this@HorizontalOverflowList.context, { scrollListener }, headerAdapter::currentList)
            addOnScrollListener(labelListScrollListener)
        }
        binding.dataList.apply {
            adapter = dataAdapter
            layoutManager = dataLayoutManager
            addOnScrollListener(dataListScrollListener)
        }
        // Link header/column views when they're attached for sticky headers
        dataLayoutManager.P2(object : c_2 {
            override fun a(view: View, adapterPosition: Int) {
                (view as? OverflowDataHeaderColumn)?.let { dataAdapter.linkHeaderColumn(it, adapterPosition) }
            }
            override fun b(view: View, adapterPosition: Int) {
                // no-op
            }
        })
    }
}
