/*
 * Shows a schedule list of games, section headers, bye notices, a favourite-team banner, spacers
 * and ads. Each Row carries a layout resource id that also serves as its view type, so
 * onCreateViewHolder inflates that layout into a plain holder and onBindViewHolder picks the
 * matching custom view by row class. setItems swaps the backing list and then chooses how to
 * notify the RecyclerView. Ad rows draw from views cached per slot, which are created on first use
 * and tied to the given lifecycle. Game taps report the game id, and banner taps forward the
 * banner's Boolean.
 */
package com.selterex.app.ui.schedule

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.selterex.app.ads.AdPlacement
import com.selterex.app.ui.adapter.BaseNewsAdapter
import com.selterex.app.ui.adapter.ListItem
import com.selterex.app.ui.global.TeamNotificationBannerView
import com.selterex.app.ui.views.ByeTeamsView
import com.selterex.app.ui.views.GameListHeaderView
import com.selterex.app.ui.views.GameListSpaceView
import com.selterex.app.ui.views.GameView
import com.selterex.app.ui.views.TeamByeView
import com.selterex.app.ui.views.ad.ListAdContainerView
import com.selterex.app.ui.views.ad.ListAdView
import com.sports.schedules.football.ncaa.R
import logging.logd
import stickyheader.StickyHeader
import extensions.setOnClick
import model.GameState

class GameListAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val onGameTap: (Int) -> Unit,
    private val onTeamBannerTap: (Boolean) -> Unit,
) : BaseNewsAdapter<GameListAdapter.Row>() {
    private val adSlotCount = 3
    /**
     * Cached ad views keyed by slot index, filled lazily by createAdView and reused across binds.
     */
    private val adViews = mutableMapOf<Int, ListAdView>()

    override fun getItemCount(): Int = currentItems.size

    override fun getItemViewType(position: Int): Int = currentItems[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is the row's layout id, so inflating it directly gives the right view for each
        // row class.
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return GameViewHolder(view)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<Row>) {
        logd("GameList items updated")
        // Read before replaceItems, since after that currentItems already holds the new list.
        val hadBanner = currentItems.firstOrNull() is TeamFavoriteBanner
        val hasBanner = items.firstOrNull() is TeamFavoriteBanner
        replaceItems(items)
        // Only the top banner went away: animate removing that single row
        if (hadBanner && !hasBanner) notifyItemRemoved(0) else notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val item = currentItems[i]

        // Each branch casts softly and skips binding when the inflated view is not the expected
        // type.
        when (item) {
            is Game -> {
                (holder.itemView as? GameView)?.bindState(item.state)
                // The listener captures this item, so a recycled holder reports the id of the game
                // it was last bound to.
                holder.itemView.setOnClick {
                    onGameTap.invoke(item.state.id)
                }
            }

            is Header -> {
                val view = holder.itemView as? GameListHeaderView ?: return
                view.setTexts(item.text)
            }

            is TeamFavoriteBanner -> {
                val view = holder.itemView as? TeamNotificationBannerView ?: return
                view.onTap = onTeamBannerTap
            }

            is Bye -> {
                val view = holder.itemView as? ByeTeamsView ?: return
                view.setByeText(item.text)
            }

            is TeamBye -> {
                val view = holder.itemView as? TeamByeView ?: return
                view.setWeek(item.week)
            }

            is Space -> {
                val view = holder.itemView as? GameListSpaceView ?: return
                view.setSpacingHeight(item.heightNoDensity)
            }

            is ListAd -> {
                val container = holder.itemView as? ListAdContainerView ?: return
                bindAdContainer(item, container)
            }
        }
    }

    private fun bindAdContainer(item: ListAd, container: ListAdContainerView) {
        // Ad views are shared between rows, reusing one per slot
        val resolvedIndex = item.adIndex % adSlotCount
        val view = adViews[resolvedIndex] ?: createAdView(container, resolvedIndex)
        (view.parent as? ViewGroup)?.removeView(view)
        container.removeAllViews()
        container.addView(view)
    }

    private fun createAdView(parent: ViewGroup, adIndex: Int): ListAdView {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_ad_list, parent, false) as ListAdView
        // Cached before initialize, so later binds for this slot reuse the view instead of
        // inflating another.
        adViews[adIndex] = view
        view.initialize(
            lifecycle = lifecycleOwner.lifecycle,
            placement = AdPlacement.GameList,
            adIndex = adIndex,
        )
        return view
    }

    /**
     * viewType must be a layout resource id because onCreateViewHolder inflates it unchanged.
     */
    sealed class Row(
        @LayoutRes val viewType: Int,
    ) : ListItem

    data class Game(val state: GameState) : Row(R.layout.view_game)

    data class Header(val text: String) : Row(R.layout.view_game_list_header), StickyHeader

    class TeamBye protected constructor() : Row(0) {
        lateinit var week: String
            private set

        /**
         * Equality and hashCode both use only week, so rows with the same week compare equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TeamBye) return false
            return week == other.week
        }

        override fun hashCode(): Int = week.hashCode()

        override fun toString(): String = "TeamBye(week=$week)"
    }

    data class Bye(val text: String) : Row(R.layout.view_bye_teams)

    data class ListAd(val adIndex: Int) : Row(R.layout.view_list_ad_container)

    /**
     * With the default idx, any two banners compare equal.
     */
    data class TeamFavoriteBanner(private val idx: Int = 0) : Row(R.layout.view_team_notification_banner)

    /**
     * The default of 4 is passed unchanged to setSpacingHeight.
     */
    data class Space(
        val heightNoDensity: Int = 4,
    ) : Row(R.layout.view_game_list_space)
}
