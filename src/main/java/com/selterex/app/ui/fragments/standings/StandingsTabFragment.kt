/*
 * Shows one standings table in a RecyclerView, picked by an index from the fragment arguments. The
 * view model is scoped to the parent fragment, so tabs under the same parent observe one shared
 * state. Each emitted state is narrowed to this tab's table and its teams are pushed into the
 * adapter. The scroll host set from outside is read lazily by the layout manager.
 */
package com.selterex.app.ui.fragments.standings

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.selterex.app.ui.fragments.BindingFragment
import com.selterex.app.ui.fragments.game.GameFragmentAware
import com.selterex.app.ui.fragments.game.GameListener
import com.selterex.app.ui.global.StickyScrollLayoutManager
import com.selterex.app.ui.standings.StandingsAdapter
import com.selterex.app.viewmodel.StandingsState
import com.selterex.app.viewmodel.StandingsViewModel
import com.sports.schedules.football.ncaa.R
import databinding.FragmentStandingsTabBinding
import decoration.DividerDecoration
import extensions.flowWithLifecycle
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class StandingsTabFragment : BindingFragment<FragmentStandingsTabBinding>(R.layout.fragment_standings_tab),
    GameFragmentAware {

    companion object Factory {
        fun newInstanceForIndex(standingsIndex: Int) = StandingsTabFragment().apply {
            arguments = Bundle().apply { putInt("idx", standingsIndex) }
        }

        /**
         * Only "tid" is stored here, so such a tab reads index 0 below.
         */
        fun newInstanceForTeam(teamId: Int) = StandingsTabFragment().apply {
            arguments = Bundle().apply { putInt("tid", teamId) }
        }
    }

    // Shared with the parent fragment, or with the activity when there is no parent
    private val viewModel: StandingsViewModel by viewModels({ parentFragment ?: requireActivity() })
    private val adapter = StandingsAdapter()
    private var standingsIndex = 0
    private var scrollHost: GameListener? = null

    override fun setScrollHost(scrollHost: GameListener?) {
        this.scrollHost = scrollHost
    }

    fun getScrollHost(): GameListener? = scrollHost

    override fun createBinding(view: View): FragmentStandingsTabBinding =
        FragmentStandingsTabBinding.bind(view)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bundle.getInt returns 0 for a missing key, so an index-built tab passes team id 0 on the
        // next line.
        standingsIndex = arguments?.getInt("idx") ?: 0
        viewModel.setSelectedTeamId(arguments?.getInt("tid") ?: 0)

        binding?.recyclerView?.adapter = adapter
        // Lambdas defer the reads, so a scroll host set after view creation and the adapter's
        // current items are still seen.
        binding?.recyclerView?.layoutManager = StickyScrollLayoutManager(context, { getScrollHost() }, { adapter.items })
        binding?.recyclerView?.addItemDecoration(DividerDecoration(requireContext()))

        // Launched in the view lifecycle scope, so collection ends when the view is destroyed.
        viewModel.state.flowWithLifecycle(viewLifecycleOwner.lifecycle).onEach(::onStateChange).launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun onStateChange(state: StandingsState) {
        // getOrNull turns an index beyond the list, for example 3 with two tables, into null
        // rather than throwing.
        val standings = state.rawStandings.getOrNull(standingsIndex)
        // A missing or empty table leaves the adapter's previous items in place.
        if (standings != null && standings.teams.isNotEmpty()) adapter.updateItems(standings.teams)
    }
}
