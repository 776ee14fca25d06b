/*
 * Shows a team's stats as a comparison list, or a message when there is nothing to show. The team
 * id travels in the arguments under "tid". The view model refreshes on every resume, and its state
 * is collected only while the view lifecycle is active. Each state pushes its items into the
 * adapter, and the sticky layout manager reads the game listener and adapter items through
 * lambdas, so it sees later changes.
 */
package com.selterex.app.ui.team

import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.selterex.app.ui.adapter.ComparisonAdapter
import com.selterex.app.ui.fragments.game.GameFragmentAware
import com.selterex.app.ui.fragments.game.GameListener
import com.selterex.app.ui.global.StickyScrollLayoutManager
import com.selterex.app.viewmodel.team.TeamStatsState
import com.selterex.app.viewmodel.team.TeamStatsViewModel
import com.sports.schedules.football.ncaa.R
import databinding.FragmentTeamTabTeamStatsBinding
import extensions.flowWithLifecycle
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class TeamTabTeamStatsFragment :
    BindingFragment<FragmentTeamTabTeamStatsBinding>(R.layout.fragment_team_tab_team_stats),
    GameFragmentAware {
    companion object {
        fun newInstance(teamId: Int): TeamTabTeamStatsFragment =
            TeamTabTeamStatsFragment().apply {
                arguments = Bundle().apply { putInt("tid", teamId) }
            }
    }

    private val viewModel by viewModels<TeamStatsViewModel>()
    private val adapter = ComparisonAdapter()
    private var gameListener: GameListener? = null

    /**
     * May be called before or after the view exists, because the layout manager looks the listener
     * up each time it needs it.
     */
    override fun setGameListener(gameListener: GameListener?) {
        this.gameListener = gameListener
    }

    fun getGameListener(): GameListener? = gameListener

    override fun bindView(view: View): FragmentTeamTabTeamStatsBinding =
        FragmentTeamTabTeamStatsBinding.bind(view)

    override fun onResume() {
        super.onResume()
        viewModel.refresh()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding?.statsList?.adapter = adapter
        binding?.statsList?.layoutManager =
            StickyScrollLayoutManager(context, { getGameListener() }, { adapter.items })
        viewModel.state.flowWithLifecycle(viewLifecycleOwner.lifecycle).onEach(::onStateChange).launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun onStateChange(state: TeamStatsState) {
        // Empty item lists are not applied, so a refresh that returns nothing keeps the rows
        // already shown.
        if (state.items.isNotEmpty()) adapter.setItems(state.items)
        // The message appears only when the adapter has no rows and loading has finished; while
        // the first load runs, the list stays visible.
        val emptyMessage = adapter.items.isEmpty() && !state.isLoading
        binding?.emptyMessage?.isGone = !emptyMessage
        binding?.statsList?.isGone = emptyMessage
        if (emptyMessage) binding?.emptyMessage?.text = viewModel.getEmptyStatsMessage()
    }
}
