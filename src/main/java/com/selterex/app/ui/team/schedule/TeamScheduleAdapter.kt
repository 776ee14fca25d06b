/*
 * Feeds a RecyclerView with a team's schedule as a sealed list of items: game rows, calendar
 * weeks, month headers, list headers and bye weeks. Each item's view type is its layout resource
 * id, so creating a holder only inflates that id. Binding casts the inflated root to the matching
 * view class. Taps on single games and on multi-game days go up through the two constructor
 * callbacks.
 */
package com.selterex.app.ui.team.schedule

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selterex.app.ui.adapter.BaseNewsAdapter
import com.selterex.app.ui.adapter.ListItem
import com.selterex.app.ui.views.GameListHeaderView
import com.sports.schedules.football.ncaa.R
import headers.StickyHeader
import org.joda.time.LocalDate
import util.onClick

class TeamScheduleAdapter(
        private val onGameTap: (Int) -> Unit,
        private val onGamesTap: (List<ScheduleGame>) -> Unit
) : BaseNewsAdapter<TeamScheduleAdapter.Item>() {

    override fun getItemViewType(position: Int): Int = currentItems()[position].viewType

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<Item>) {
        replaceItems(items)
        // The whole list is redrawn after each replacement, with no per-item diff.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            ItemViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // If the layout root is a different class, the safe cast fails and the bind is skipped
        // silently instead of throwing.
        when (val item = currentItems()[position]) {
            is Game -> {
                (holder.itemView as? TeamGameView)?.bindGame(item.state)
                holder.itemView.onClick { onGameTap(item.state.gameId) }
            }
            is Week -> {
                (holder.itemView as? TeamScheduleWeekView)?.bindState(
                        item, onGameTap, onGamesTap
                )
            }
            is CalendarHeader -> {
                (holder.itemView as? TeamScheduleCalendarHeaderView)?.bindDate(item.month)
            }
            is Header -> {
                (holder.itemView as? GameListHeaderView)?.setTexts(item.leftText, item.rightText)
            }
            is Bye -> {
                (holder.itemView as? TeamGameView)?.showBye(item.week)
            }
        }
    }

    /**
     * viewType holds a layout id. Game and Bye share one layout and so one view type, which lets
     * the same view be recycled from one to the other.
     */
    sealed class Item(val viewType: Int) : ListItem

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view)

    data class Game(val state: FootballFieldState) : Item(
            R.layout.view_team_game
    )

    data class Week(val days: Map<LocalDate, List<ScheduleGame>>) : Item(R.layout.team_schedule_week)

    data class Header(
            val leftText: String,
            val rightText: String? = null
    ) : Item(R.layout.view_game_list_header), StickyHeader

    data class CalendarHeader(val month: LocalDate) : Item(R.layout.team_schedule_calendar_header), StickyHeader

    data class Bye(val week: String) : Item(R.layout.view_team_game)
}
