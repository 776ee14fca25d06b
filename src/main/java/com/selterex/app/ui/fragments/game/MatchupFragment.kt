/*
 * Shows a game matchup's comparison list, fed by the state flow of a view model. Once the view
 * exists, a sticky-scroll layout manager and the adapter are attached, and state is collected
 * against the view lifecycle. Each state fills the adapter, then shows either the list or an empty
 * message, while every resume asks the view model to refresh.
 */
package com.selterex.app.ui.fragments.game

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.selterex.app.ui.adapter.ComparisonAdapter
import com.selterex.app.ui.global.StickyScrollLayoutManager
import com.selterex.app.viewmodel.game.GameMatchupViewModel
import com.selterex.app.viewmodel.game.MatchupState
import com.sports.schedules.football.ncaa.R
import databinding.FragmentMatchupBinding
import extensions.flowWithLifecycle
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class MatchupFragment : BaseBindingFragment2<FragmentMatchupBinding>(R.layout.fragment_game_matchup),
    GameFragmentAware {

    /**
     * The layout manager reads this through a lambda, so a value assigned after view creation is
     * still seen.
     */
    override var header: GameListener? = null

    private val adapter = ComparisonAdapter()

    private val viewModel: GameMatchupViewModel by viewModels()

    companion object {
        fun newInstance() = MatchupFragment()
    }

    override fun bindView(view: View) = FragmentMatchupBinding.bind(view)

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the screen requests fresh data.
        viewModel.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Lambdas let the layout manager read the current header and items each time, not copies
        // taken now.
        binding?.recyclerView?.layoutManager = StickyScrollLayoutManager(
            context, { header }, { adapter.getItemList() }
        )
        binding?.recyclerView?.adapter = adapter

        // Collection is tied to the view lifecycle, not the fragment's.
        viewModel.state
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { onMatchupUpdated(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun onMatchupUpdated(state: MatchupState) {
        // Must run before the check below, which counts the adapter's list; for example, one item
        // while not loading shows the empty message.
        adapter.update(state.items, state.isEnabled)
        // Empty when there is at most one row and the state does not keep the list shown
        val emptyState = adapter.getItemList().size < 2 && !state.isLoading
        binding?.recyclerView?.isVisible = !emptyState
        binding?.emptyMessage?.isVisible = emptyState

        if (emptyState) {
            binding?.emptyMessage?.setText(viewModel.emptyMessageId)
        }
    }
}
