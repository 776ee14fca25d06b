/*
 * A fragment that shows a list of game scores fed by GameScoresViewModel. onViewCreated wires a
 * ScoresAdapter and a sticky-header layout manager to the RecyclerView. It then collects the view
 * model's state flow for as long as the view lives. Each state goes through onStateChange, which
 * updates the adapter and switches between the list and an empty message.
 */
package com.selterex.app.ui.fragments.game

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import databinding.GamePlaysBinding
import stickyheader.StickyHeaderProvider
import lifecycleflow.flowWithLifecycle
import decoration.DraftItemDecoration
import com.selterex.app.ui.adapter.ScoresAdapter
import com.selterex.app.ui.global.StickyScrollLayoutManager
import com.selterex.app.viewmodel.game.ScoresState
import com.selterex.app.viewmodel.game.GameScoresViewModel
import com.sports.schedules.football.ncaa.R
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ScoresFragment : BindingFragment<GamePlaysBinding>(R.layout.fragment_game_plays), PlaysView {

    companion object {
        fun newInstance(): ScoresFragment {
            return ScoresFragment()
        }
        
        /**
         * Puts a true "showPenalties" flag in the arguments bundle, which the framework restores
         * when it recreates the fragment.
         */
        fun newInstanceWithPenalties(): ScoresFragment {
            val fragment = ScoresFragment()
            val args = Bundle()
            args.putBoolean("showPenalties", true)
            fragment.arguments = args
            return fragment
        }
    }

    private val viewModel: GameScoresViewModel by viewModels()
    private var listener: PlaysListener? = null
    
    override fun setListener(listener: PlaysListener?) {
        this.listener = listener
    }

    fun getListener(): PlaysListener? = listener

    /**
     * The adapter is created once per fragment instance, so it keeps its items if the view is
     * destroyed and rebuilt.
     */
    private val adapter = ScoresAdapter()

    override fun createBinding(rootView: View): GamePlaysBinding {
        return GamePlaysBinding.bind(rootView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.recyclerView?.adapter = adapter

        // These lambdas read the listener and the adapter items on each call, so a listener set
        // after this point is still used.
        val layoutManager = StickyScrollLayoutManager(
            context,
            playListener = { getListener() },
            stickyHeaderProvider = StickyHeaderProvider { adapter.getItems() }
        )
        binding?.recyclerView?.layoutManager = layoutManager
        binding?.recyclerView?.addItemDecoration(DraftItemDecoration(context = requireContext()))

        // The flow is collected only while the view lifecycle is at least STARTED, and the
        // collection is cancelled when the view is destroyed.
        viewModel.stateFlow
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { incomingState ->
                onStateChange(incomingState)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun onStateChange(state: ScoresState) {
        // An empty list in the state leaves the previous items in place; it never clears the
        // adapter.
        if (state.items.isNotEmpty()) {
            adapter.setItems(state.items)
        }
        // If the adapter already holds 5 items and a state arrives with 0 items and isLoading
        // false, showEmpty is false and the old list stays visible. With no items at all, a
        // loading state keeps the empty list visible instead of the message.
        val showEmpty = adapter.getItems().isEmpty() && !state.isLoading
        binding?.emptyText?.visibility = if (showEmpty) View.VISIBLE else View.GONE
        binding?.recyclerView?.visibility = if (showEmpty) View.GONE else View.VISIBLE
        if (showEmpty) {
            binding?.emptyText?.text = viewModel.emptyMessage
        }
    }
}
