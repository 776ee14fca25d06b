/*
 * Shows filter rows as two kinds of item, headers and filters, in one flat list. Each item's view
 * type is its layout resource id, so a view holder is made by inflating that layout as it is.
 */
package com.selterex.app.ui.activities

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.selterex.app.ui.adapter.BaseNewsAdapter
import com.selterex.app.ui.views.FilterItemView
import com.selterex.app.viewmodel.FilterItemModel
import com.selterex.domain.model.schedule.filter.ScheduleFilter
import com.sports.schedules.football.ncaa.R
import extensions.onClick

class GameFilterAdapter(
    private val onFilterTap: (filter: ScheduleFilter) -> Unit,
) : BaseNewsAdapter<GameFilterAdapter.ListItem>() {

    sealed class ListItem(@LayoutRes val viewType: Int) : com.selterex.app.ui.adapter.ListItem

    data class Header(val label: String) : ListItem(R.layout.view_filter_header)
    data class Filter(val state: FilterItemModel) : ListItem(R.layout.view_filter_item)

    // region RecyclerView.Adapter

    override fun getItemViewType(position: Int): Int {
        /**
         * Every item carries its layout id, so the view type never needs a separate mapping.
         */
        return items()[position].viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, @LayoutRes viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return FilterViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, index: Int) {
        // The casts need view_filter_header to have a TextView at its root and view_filter_item to
        // have a FilterItemView, or binding will throw.
        when (val item = items()[index]) {

            is Header -> (holder.itemView as TextView).text = item.label

            is Filter -> {
                (holder.itemView as FilterItemView).bindItem(item.state)
                // The click handler is set again on every bind, so a recycled view always reports
                // the filter of the item it now shows.
                holder.itemView.onClick { onFilterTap(item.state.filter) }
            }
        }
    }

    class FilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    // endregion

    // region Helpers

    @SuppressLint("NotifyDataSetChanged")
    fun submitItems(items: List<ListItem>) {
        /**
         * The whole list is replaced and all rows are redrawn, with no diffing, so each update
         * rebinds every visible row.
         */
        setItems(items)
        notifyDataSetChanged()
    }

    // endregion
}
