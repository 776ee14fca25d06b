/*
 * Shows a team's roster as a list with sticky headers, driven by a view model's state flow. The
 * factory stores the team id in the arguments, every resume asks the view model to refresh, and
 * view creation wires the layout manager, adapter and decoration before collecting state while the
 * view lifecycle is active. Each state may replace the list's items, then switches between the
 * list and the empty view.
 */
package com.selterex.app.ui.team

import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.selterex.app.ui.fragments.game.GameFragmentAware
import com.selterex.app.ui.fragments.game.GameListener
import com.selterex.app.ui.global.StickyScrollLayoutManager
import com.selterex.app.viewmodel.team.TeamRosterViewModel
import com.sports.schedules.football.ncaa.R
import databinding.FragmentTeamTabDepthChartBinding
import decoration.DraftItemDecoration
import extensions.flowWithLifecycle
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import stickyheader.StickyHeaderProvider

class TeamTabRosterFragment : BaseBindingFragment2<FragmentTeamTabDepthChartBinding>(
    R.layout.fragment_team_tab_roster
), GameFragmentAware {

    companion object {
        fun newInstance(teamId: Int): TeamTabRosterFragment {
            val fragment = TeamTabRosterFragment()
            // Arguments survive system re-creation of the fragment, unlike constructor parameters.
            fragment.arguments = Bundle().apply { putInt("tid", teamId) }
            return fragment
        }
    }

    private val viewModel: TeamRosterViewModel by viewModels()
    private val adapter = RosterAdapter()
    /**
     * The layout manager reads this through a lambda, so a listener set after view creation is
     * still seen.
     */
    var gameListener: GameListener? = null
        private set

    override fun setListener(listener: GameListener?) {
        this.gameListener = listener
    }

    override fun bindView(view: View): FragmentTeamTabDepthChartBinding =
        FragmentTeamTabDepthChartBinding.bind(view)

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, not only the first.
        viewModel.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.recyclerView?.layoutManager = StickyScrollLayoutManager(
            context, { gameListener }, StickyHeaderProvider { adapter.items }
        )
        binding?.recyclerView?.adapter = adapter
        binding?.recyclerView?.addItemDecoration(DraftItemDecoration(view.context))

        viewModel.uiState.flowWithLifecycle(viewLifecycleOwner.lifecycle).onEach { state ->
            if (state.players.isNotEmpty()) {
                // An empty player list leaves the adapter untouched, so players already shown stay
                // on screen.
                adapter.setItems(state.players)
            }

            // The empty view is shown only when there is nothing to list and the state does not hold it back
            val showEmpty = adapter.items.isEmpty() && state.showEmptyMessage
            // With no items and showEmptyMessage false, the empty list stays visible instead of
            // the message.
            binding?.emptyView?.isVisible = showEmpty
            binding?.recyclerView?.isGone = showEmpty
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
