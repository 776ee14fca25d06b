/*
 * Shows a standings table in a RecyclerView as a flat list of four row kinds: column headers,
 * subheaders, team rows and free text lines. Each row kind carries its own layout resource, which
 * serves as both the view type and the layout to inflate. onBindViewHolder then hands each item to
 * the matching custom row view.
 */
package com.selterex.app.ui.standings

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selterex.app.ui.activities.TeamActivity
import com.selterex.app.ui.adapter.BaseNewsAdapter
import com.selterex.app.ui.adapter.ListItem
import com.sports.schedules.football.ncaa.R
import q8.setOnClick

class StandingsAdapter : BaseNewsAdapter<StandingsAdapter.RowItem>() {
    /**
     * The viewType is a layout resource id, so a new row kind needs only a new subclass with its
     * layout; getItemViewType and onCreateViewHolder stay unchanged.
     */
    sealed class RowItem(val viewType: Int) : ListItem
    data class Header(val label: String, val headers: List<String>, val hasRanks: Boolean) : RowItem(R.layout.view_standings_header_row), k3.a
    data class SubHeader(val label: String) : RowItem(R.layout.view_standings_subheader_row)
    data class TeamRow(val teamId: Int, val teamName: String, val teamLogo: Int?, val values: List<String>, val extra: String, val rank: String?, val isFavoriteTeam: Boolean, val hasRanks: Boolean) : RowItem(R.layout.view_standings_row)
    data class Extra(val text: String) : RowItem(R.layout.view_standings_extra)
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Replaces the whole list and redraws every row, since no diff is computed.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateItems(items: List<RowItem>) {
        setItems(items)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size
    override fun getItemViewType(position: Int) = items[position].viewType

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is Header -> (holder.itemView as? StandingsHeaderRowView)?.bind(item)
            is SubHeader -> (holder.itemView as? StandingsSubHeaderRowView)?.bind(item)
            is TeamRow -> {
                (holder.itemView as? StandingsRowView)?.bind(item)
                // Set on every bind, so a recycled row opens the team of the item it currently
                // shows.
                holder.itemView.setOnClick { TeamActivity.start(item.teamId, it.context) }
            }
            is Extra -> {
                (holder.itemView as? TextView)?.text = item.text
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is the item's layout id, so it is inflated directly; attachToRoot is false
        // because the RecyclerView attaches the view itself.
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return ViewHolder(view)
    }
}
