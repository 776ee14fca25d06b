/*
 * Shows a team's player stats in a horizontally scrolling list, or an empty message instead. Each
 * state from the view model passes through onStateChange, which fills the list and picks whether
 * the list or the empty text is visible. A scroll listener only reaches the list if it is set
 * before onViewCreated runs.
 */
package com.selterex.app.ui.team

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.selterex.app.ui.fragments.game.GameFragmentAware
import com.selterex.app.ui.fragments.game.GameListener
import com.selterex.app.ui.stats.overflow.HorizontalOverflowList
import com.selterex.app.viewmodel.team.PlayerStatsState
import com.selterex.app.viewmodel.team.TeamPlayerStatsViewModel
import com.sports.schedules.football.ncaa.R
import databinding.TeamTabPlayerStatsBinding
import extensions.flowWithLifecycle
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Team tab that shows player stats in a horizontally scrollable list,
 * or an empty message when there is nothing to show.
 */
class TeamTabPlayerStatsFragment : BatterFormatter<TeamTabPlayerStatsBinding>(R.layout.fragment_team_tab_player_stats), GameFragmentAware {

    private val viewModel: TeamPlayerStatsViewModel by viewModels()

    private var scrollListener: GameListener? = null

    /**
     * This is null whenever binding is null, so every use goes through a safe call.
     */
    private val statsList: HorizontalOverflowList? get() = binding?.statsSection?.overflowList()

    override fun setScrollListener(listener: GameListener) {
        scrollListener = listener
    }

    fun getScrollListener(): GameListener? = scrollListener

    override fun onResume() {
        super.onResume()
        // Refreshes on every resume, not only the first.
        viewModel.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        statsList?.setScrollListener(getScrollListener())
        statsList?.setScrollListener(getScrollListener())
        // Collects state in the view's lifecycle scope, so collection stops when the view is
        // destroyed.
        viewModel.uiState.flowWithLifecycle(viewLifecycleOwner.lifecycle).onEach(::onStateChange).launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun onStateChange(state: PlayerStatsState) {
        // A state that arrives with no binding is dropped.
        val visibleList = statsList ?: return

        // Items are only replaced when both headers and rows are non-empty; otherwise the list
        // keeps what it last showed.
        if (state.headers.isNotEmpty() && state.rows.isNotEmpty()) {
            visibleList.setItems(state.headers, state.rows)
        }

        // For example, empty rows with isLoading false on a list that never had data shows the
        // empty text, while isLoading true keeps the list visible.
        val showEmpty = visibleList.hasData.not() && !state.isLoading

        if (showEmpty) {
            binding?.emptyText?.text = viewModel.emptyMessage
        }

        binding?.emptyText?.visibility = if (showEmpty) View.VISIBLE else View.GONE
        visibleList.visibility = if (showEmpty) View.GONE else View.VISIBLE
    }

    override fun bindView(view: View): TeamTabPlayerStatsBinding {
        return TeamTabPlayerStatsBinding.bind(view)
    }

    companion object Factory {

        fun create(teamId: Int): TeamTabPlayerStatsFragment {
            val fragment = TeamTabPlayerStatsFragment()
            fragment.arguments = Bundle().apply {
                // Stores the team id under the key "tid".
                putInt("tid", teamId)
            }
            return fragment
        }
    }
}
