/*
 * Shows player statistics as two lists, a label list and a data list of stat columns, both built
 * from the same items list. Assigning items refreshes both adapters, and the paired scroll
 * listeners replay each list's scrolling on the other so rows stay aligned. Each list uses a
 * StickyLayoutManager that pins the items implementing StickyHeader. allowScroll switches the data
 * list between its natural width and a fixed width that fits beside the static columns, and the
 * data list's pinned header follows the same rule. The list views are found in onFinishInflate and
 * dropped on detach.
 */
package com.selterex.app.ui.stats

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import androidx.recyclerview.widget.RecyclerView
import com.brandongogetap.stickyheaders.StickyLayoutManager
import com.brandongogetap.stickyheaders.exposed.StickyHeader
import com.brandongogetap.stickyheaders.exposed.StickyHeaderHandler
import com.brandongogetap.stickyheaders.exposed.StickyHeaderListener
import com.selterex.app.databinding.StatsScrollingTableBinding
import com.selterex.app.util.DimensionUtils
import com.selterex.app.util.wrapIndex
import com.selterex.domain.model.stats.PlayerStatRow
import com.sports.schedules.football.ncaa.R
import kotlin.math.roundToInt

class StatsScrollingTable @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * True lets the data list wrap its content and grow past the screen; false fixes it to the
     * screen width minus the static columns dimension. Rows read the flag only when they are
     * bound.
     */
    var allowScroll: Boolean = true
        set(value) {
            val changed = field != value
            field = value
            if (changed) {
                // Only a real change resizes the list, e.g. a 1080 px screen and a dimension of
                // 300.4 px give 1080 - 300 = 780 px.
                val staticColumnsScrollingWidthPlusMargins =
                    resources.getDimension(R.dimen.stats_scrolling_static_columns_width_plus_margins).roundToInt()

                dataRecycler?.layoutParams?.width =
                    if (value) ViewGroup.LayoutParams.WRAP_CONTENT
                    else DimensionUtils.screenWidth(context) - staticColumnsScrollingWidthPlusMargins
            }
        }

    /**
     * Set in onFinishInflate and cleared on detach; while null, the setters and scroll listeners
     * skip their view work.
     */
    private var headerScrollView: HorizontalScrollView? = null
    private var dataRecycler: RecyclerView? = null
    private var labelRecycler: RecyclerView? = null

    // Each list mirrors its scrolling onto the other one; the other list's listener is
    // removed meanwhile so the mirrored scroll does not bounce back.
    val dataListScrollListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                labelRecycler?.removeOnScrollListener(labelListScrollListener)
                labelRecycler?.scrollBy(dx, dy)
                labelRecycler?.addOnScrollListener(labelListScrollListener)
            }
        }
    val labelListScrollListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                dataRecycler?.removeOnScrollListener(dataListScrollListener)
                dataRecycler?.scrollBy(dx, dy)
                dataRecycler?.addOnScrollListener(dataListScrollListener)
            }
        }

    /**
     * After this, assigning items or allowScroll only stores the value, and scroll mirroring
     * stops.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        dataRecycler = null
        labelRecycler = null
        headerScrollView = null
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // The binding needs the inflated children, which exist by this point, to reach the two
        // lists.
        val binding = StatsScrollingTableBinding.bind(this)
        headerScrollView = binding.scrollView

        dataRecycler = binding.dataRecyclerView
        labelRecycler = binding.labelRecyclerView

        // The handler lambda reads items on every call, so the manager sees whichever list is
        // assigned later, not the empty one present now.
        val dataStickyLayoutManager = StickyLayoutManager(context, StickyHeaderHandler { items })

        binding.dataRecyclerView.layoutManager = dataStickyLayoutManager
        binding.dataRecyclerView.adapter = DataAdapter()
        binding.dataRecyclerView.addItemDecoration(StatsItemDecoration(context))
        binding.dataRecyclerView.addOnScrollListener(dataListScrollListener)

        binding.labelRecyclerView.layoutManager = StickyLayoutManager(context, StickyHeaderHandler { items })
        binding.labelRecyclerView.adapter = LabelAdapter()
        binding.labelRecyclerView.addItemDecoration(StatsItemDecoration(context))
        binding.labelRecyclerView.addOnScrollListener(labelListScrollListener)

        // Only the data manager gets a listener, so a pinned data header gets the same width rule
        // as the data list in the allowScroll setter.
        dataStickyLayoutManager.setStickyHeaderListener(object : StickyHeaderListener {
            override fun headerAttached(view: View?, adapterPosition: Int) {
                val staticColumnsScrollingWidthPlusMargins =
                    resources.getDimension(R.dimen.stats_scrolling_static_columns_width_plus_margins).roundToInt()

                view?.layoutParams?.width =
                    if (allowScroll) ViewGroup.LayoutParams.WRAP_CONTENT
                    else DimensionUtils.screenWidth(context) - staticColumnsScrollingWidthPlusMargins
            }

            override fun headerDetached(view: View?, adapterPosition: Int) {
                // No-op
            }
        })
    }

    //region Adapters

    inner class DataAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = items.size

        /**
         * Both header classes map to type 0 and all other items to 1; onCreateViewHolder turns
         * that into the header or plain row layout.
         */
        override fun getItemViewType(position: Int): Int {
            val item = items[position.wrapIndex(itemCount)]
            // Header rows use view type 0
            return if (item is PlayerHeaderItem) 0
            else if (item is HeaderTextItem) 0
            else 1
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val rowLayoutId = if (viewType == 0) R.layout.view_stats_scrollable_data_header_row
            else R.layout.view_stats_scrollable_data_row

            // An empty anonymous holder is enough because the inflated row views take their
            // content through setRow or setValues.
            return object : RecyclerView.ViewHolder(
                LayoutInflater.from(
                    parent.context
                ).inflate(rowLayoutId, parent, false)
            ) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]

            // Each item class expects the row view that its view type inflated. The safe casts
            // leave a row unbound rather than throwing when the root view is another class, as
            // does any Item outside these four classes; allowScroll goes along so the row can lay
            // out its cells for the current mode.
            if (item is PlayerRowItem) {
                (holder.itemView as? StatsScrollingDataRowView)?.setRow(
                    item.playerStat,
                    allowScroll
                )
            } else if (item is PlayerHeaderItem) {
                (holder.itemView as? StatsScrollingHeaderDataRowView)?.setRow(
                    item.playerStat,
                    allowScroll
                )
            } else if (item is TextRowItem) {
                (holder.itemView as? StatsScrollingDataRowView)?.setValues(item.texts, allowScroll)
            } else if (item is HeaderTextItem) {
                (holder.itemView as? StatsScrollingHeaderDataRowView)?.setValues(
                    item.texts,
                    allowScroll
                )
            }
        }
    }

    inner class LabelAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = items.size

        override fun getItemViewType(position: Int): Int {
            val item = items[position.wrapIndex(itemCount)]
            // Header rows use view type 0
            return if (item is PlayerHeaderItem) 0
            else if (item is HeaderTextItem) 0
            else 1
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val rowLayoutId = if (viewType == 0) R.layout.view_stats_scrollable_label_header_row
            else R.layout.view_stats_scrollable_label_row

            return object : RecyclerView.ViewHolder(
                LayoutInflater.from(
                    context
                ).inflate(rowLayoutId, parent, false)
            ) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]

            // Label rows take only playerStat or text; the texts lists are used only by the data
            // side.
            if (item is PlayerRowItem) {
                (holder.itemView as? StatsScrollingLabelRowView)?.setRow(item.playerStat)
            } else if (item is PlayerHeaderItem) {
                (holder.itemView as? StatsScrollingHeaderLabelRowView)?.setRow(item.playerStat)
            } else if (item is TextRowItem) {
                (holder.itemView as? StatsScrollingLabelRowView)?.setPlayerName(item.text)
            } else if (item is HeaderTextItem) {
                (holder.itemView as? StatsScrollingHeaderLabelRowView)?.setLabel(item.text)
            }
        }
    }

    /**
     * Marker for table rows; the two classes that also implement StickyHeader are the rows the
     * sticky managers pin.
     */
    interface Item

    class PlayerRowItem(val playerStat: PlayerStatRow) : Item

    class PlayerHeaderItem(val playerStat: PlayerStatRow) : Item, StickyHeader

    /**
     * text fills the label row, and texts fills the data row's cells through setValues.
     */
    class TextRowItem(val text: String, val texts: List<String>) : Item

    class HeaderTextItem(val text: String, val texts: List<String>) : Item, StickyHeader
    //endregion

    var items: List<Item> = emptyList()
        set(value) {
            // Both adapters take the same list so counts and positions match across the lists,
            // which scroll mirroring relies on; notifyDataSetChanged rebinds every row, picking up
            // the current allowScroll.
            field = value
            dataRecycler?.adapter?.notifyDataSetChanged()
            labelRecycler?.adapter?.notifyDataSetChanged()
        }
}
