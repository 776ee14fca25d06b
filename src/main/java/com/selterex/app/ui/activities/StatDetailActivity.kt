/*
 * Displays a single leaders group, either players or teams, as a sticky-header list. The `start`
 * method packs the choice and two indices into the launching intent. The view model's
 * `showPlayers`, `statsTab` and `statsSection` pick the section and group out of each emitted
 * state. `onCreate` wires the adapter and then collects `uiStateFlow`, so every new state rebuilds
 * the full row list and replaces the adapter's items.
 */
package com.selterex.app.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.brandongogetap.stickyheaders.StickyLayoutManager
import com.selterex.app.ui.stats.StatsAdapter
import com.selterex.app.ui.toolbar.BaseToolbar
import com.selterex.app.viewmodel.PlayerStatsGroup
import com.selterex.app.viewmodel.BririRoState
import com.selterex.app.viewmodel.StatsLeadersViewModel
import com.selterex.app.viewmodel.TeamStatsGroup
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityStatDetailBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint
class StatDetailActivity : Hilt_StatDetailActivity() {

    companion object {
        fun start(showPlayers: Boolean, statsTab: Int, statsSection: Int, context: Context) {
            context.startActivity(Intent(context, StatDetailActivity::class.java).apply {
                putExtra("showPlayers", showPlayers)
                putExtra("stats-tab", statsTab)
                putExtra("stats-section", statsSection)
            })
        }
    }

    private val viewModel by viewModels<StatsLeadersViewModel>()
    private val binding by lazy { ActivityStatDetailBinding.inflate(layoutInflater) }

    override val toolbar: BaseToolbar by lazy { binding.toolbarContainer.toolbar }

    private lateinit var adapter: StatsAdapter

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one right after `onCreate`, so returning to
        // the screen asks the view model for fresh data.
        viewModel.refresh()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        setSupportActionBar(binding.toolbarContainer.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.bannerAdView.initialize(lifecycle)

        adapter = StatsAdapter()
        // The header provider lambda reads the adapter's current list each time it is called, so
        // sticky headers follow whatever the latest `setItems` installed.
        binding.recyclerView.layoutManager = StickyLayoutManager(this) { adapter.getItems() }
        binding.recyclerView.adapter = adapter

        // `flowWithLifecycle` collects only while the lifecycle is at least STARTED. Collection
        // stops when the activity is stopped and restarts when it comes back.
        viewModel.uiStateFlow.flowWithLifecycle(lifecycle)
            .onEach(::onDataUpdated)
            .launchIn(lifecycleScope)
    }

    private fun onDataUpdated(data: BririRoState) {
        // If the tab or section index is out of range, the chain yields null and nothing changes:
        // the title and the old rows stay as they were.
        if (viewModel.showPlayers) {
            data.playerSections.getOrNull(viewModel.statsTab)
                ?.groups?.getOrNull(viewModel.statsSection)
                ?.let { showPlayerLeaders(it) }
        } else {
            data.teamSections.getOrNull(viewModel.statsTab)
                ?.groups?.getOrNull(viewModel.statsSection)
                ?.let { showTeamLeaders(it) }
        }
    }

    private fun showPlayerLeaders(stats: PlayerStatsGroup) {
        val items = mutableListOf<Any>()

        // The title is set before the empty check, so an empty group updates the title but leaves
        // the previous rows in place.
        supportActionBar?.title = stats.title

        val players = stats.players
        if (players.isEmpty()) return

        items.add(StatsAdapter.HeaderRow(stats.title, stats.subtitle))
        items.add(StatsAdapter.SubHeaderRow(stats.columnLabel))
        // With 3 players the list holds 5 items: a header, a sub-header, one top row and 2 plain
        // rows, since the loop starts at index 1.
        items.add(StatsAdapter.TopPlayerRow(players.first()))
        for (i in 1 until players.size) {
            items.add(StatsAdapter.PlayerRow(players[i]))
        }

        adapter.setItems(items)
    }

    private fun showTeamLeaders(teams: TeamStatsGroup) {
        val items = mutableListOf<Any>()

        supportActionBar?.title = teams.title

        val teamStats = teams.teams
        if (teamStats.isEmpty()) return

        items.add(StatsAdapter.HeaderRow(teams.title))
        items.add(StatsAdapter.TeamHeaderRow(teams.columnLabel))
        items.add(
            StatsAdapter.TopTeamRow(
                stats = teamStats.first(),
                hasStatsListener = teamStats.getOrNull(1)?.id == teamStats.first().id
            )
        )

        // Example: ids [A, A, B] give the top row true (the second id is A), index 1 true (the
        // previous id is A) and index 2 false (the previous id is A and there is no next one).
        for (i in 1 until teamStats.size) {
            // Set when the row matches the row before or after it
            val hasStatsListener = teamStats.getOrNull(i - 1)?.id == teamStats[i].id ||
                    teamStats.getOrNull(i + 1)?.id == teamStats[i].id

            items.add(StatsAdapter.TeamRow(teamStats[i], hasStatsListener))
        }

        adapter.setItems(items)
    }
}
