/*
 * Shows a list of team rows in a RecyclerView, each bound from an Item. Tapping a row opens that
 * team's screen, and tapping its favorite control reports the team id to the callback passed in.
 * setItems replaces the items all at once, and every holder wraps a TeamRowView inflated from a
 * single layout.
 */
package com.selterex.app.ui.team

import android.annotation.SuppressLint
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selterex.app.ui.activities.TeamActivity
import com.selterex.app.ui.global.ThemeState
import com.selterex.app.ui.views.AlarmState
import com.selterex.app.ui.views.FavoriteState
import com.selterex.app.ui.views.TeamRowView
import com.sports.schedules.football.ncaa.R

class TeamListAdapter(
    private val onFavoriteTapped: (Int) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    data class Item(
        val teamId: Int,
        val teamName: String,
        val logoResource: Int?,
        val alarmState: AlarmState,
        val favoriteState: FavoriteState,
        val ticketIntent: Intent?,
        val themeState: ThemeState,
    )

    private var items: List<Item> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(value: List<Item>) {
        items = value
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // The cast holds because onCreateViewHolder only creates holders around a TeamRowView.
        val teamRowView = holder.itemView as TeamRowView
        // The lambda captures this item's id, so a rebound holder reports the team it currently
        // shows.
        teamRowView.bind(item) { onFavoriteTapped(item.teamId) }
        teamRowView.setOnClickListener { openTeamActivity(item, it) }
    }

    private fun openTeamActivity(item: Item, view: View) {
        TeamActivity.start(item.teamId, view.context)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        val view = inflater.inflate(R.layout.view_team_row, parent, false) as TeamRowView
        return TeamViewHolder(view)
    }

    class TeamViewHolder(view: TeamRowView): RecyclerView.ViewHolder(view)

}
