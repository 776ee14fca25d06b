/*
 * A team-screen tab that lists depth chart entries from a view model, or shows an empty view
 * instead. When the view is created, it sets up the RecyclerView and collects the view model's UI
 * state within the view lifecycle, rendering each state as it arrives. Every resume asks for a
 * refresh. A game listener given through setListener is stored and read only when the layout
 * manager asks for it.
 */
package com.selterex.app.ui.team

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.selterex.app.ui.fragments.game.GameFragmentAware
import com.selterex.app.ui.fragments.game.GameListener
import com.selterex.app.ui.global.StickyScrollLayoutManager
import com.selterex.app.viewmodel.team.DepthChartState
import com.selterex.app.viewmodel.team.DepthChartViewModel
import com.sports.schedules.football.ncaa.R
import databinding.FragmentTeamTabDepthChartBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import util.flowWithLifecycle

/**
 * Team screen tab that lists the team's depth chart from [DepthChartViewModel],
 * showing an empty view when there is nothing to display.
 */
class TeamTabDepthChartFragment :
    ViewBindingFragment<FragmentTeamTabDepthChartBinding>(R.layout.fragment_team_tab_depth_chart),
    GameFragmentAware {

    private var listener: GameListener? = null
    override fun setListener(listener: GameListener?) { this.listener = listener }

    fun currentListener(): GameListener? = listener

    private val viewModel: DepthChartViewModel by viewModels()
    private val adapter = DepthChartAdapter()

    override fun createBinding(view: View) = FragmentTeamTabDepthChartBinding.bind(view)

    override fun onResume() {
        super.onResume()
        viewModel.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lambdas are passed instead of values, so the layout manager always sees a listener set
        // after creation and the adapter's latest items.
        binding?.recyclerView?.layoutManager = StickyScrollLayoutManager(
            context, { currentListener() }, { adapter.items },
        )
        binding?.recyclerView?.adapter = adapter

        viewModel.uiState
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { state -> renderState(state) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun renderState(state: DepthChartState) {
        // An empty item list is not submitted, so rows shown earlier stay on screen.
        if (state.items.isNotEmpty()) adapter.submit(state.items, state.isStale)
        // The empty view appears only when no rows exist and no refresh is running, so an empty
        // first load while refreshing is not reported as empty.
        val empty = adapter.items.isEmpty() && !state.isRefreshing
        binding?.emptyView?.visibility = if (empty) View.VISIBLE else View.GONE
        binding?.recyclerView?.visibility = if (empty) View.GONE else View.VISIBLE
    }

    companion object {
        /**
         * The team id goes into the arguments, which survive fragment recreation.
         */
        fun newInstance(teamId: Int): TeamTabDepthChartFragment =
            TeamTabDepthChartFragment().apply {
                arguments = Bundle().apply { putInt("tid", teamId) }
            }
    }
}
