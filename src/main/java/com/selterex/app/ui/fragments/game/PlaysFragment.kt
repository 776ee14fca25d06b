/*
 * Shows a game's plays in a RecyclerView and switches to an empty message when there is nothing to
 * show. GamePlaysViewModel's stateFlow is collected only while the view lifecycle allows it, and
 * each PlaysState passes through onStateChange into the GameListItems adapter. The sticky layout
 * manager and the adapter's scroll-to-top callbacks both read the adapter's current items, so the
 * adapter is the shared record of what is on screen.
 */
package com.selterex.app.ui.fragments.game

import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.selterex.app.ui.adapter.GameListItems
import com.selterex.app.ui.global.StickyScrollLayoutManager
import com.selterex.app.viewmodel.game.GamePlaysViewModel
import com.selterex.app.viewmodel.game.PlaysState
import com.sports.schedules.football.ncaa.R
import databinding.GamePlaysBinding
import decoration.DraftItemDecoration
import extensions.flowWithLifecycle
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class PlaysFragment :
    BindingFragment<GamePlaysBinding>(R.layout.fragment_game_plays),
    GameFragmentAware {

    /**
     * Read through currentListener, so the layout manager always sees the listener set most
     * recently.
     */
    private var listener: GameListener? = null
    private val viewModel: GamePlaysViewModel by viewModels()
    private val adapter = GameListItems()

    companion object {
        fun newInstance(): PlaysFragment {
            return PlaysFragment()
        }
    }

    override fun setListener(listener: GameListener?) {
        this.listener = listener
    }

    fun currentListener(): GameListener? = listener

    private fun onStateChange(state: PlaysState) {
        // An empty item list does not clear the adapter, so rows from an earlier state stay shown.
        if (!state.items.isEmpty()) {
            adapter.setItems(state.items)
        }

        // Example: with no items and isLoading false, the list is hidden and the message shown;
        // while loading, the list stays visible even with no items.
        val isEmpty = adapter.items.isEmpty() && !state.isLoading
        binding?.recyclerView?.isGone = isEmpty
        binding?.emptyText?.isVisible = isEmpty

        if (isEmpty) {
            binding?.emptyText?.text = viewModel.emptyMessage
        }
    }

    override fun createBinding(view: View): GamePlaysBinding {
        return GamePlaysBinding.bind(view)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passed as lambdas so the listener and items are read at call time rather than captured
        // once.
        val layoutManager = StickyScrollLayoutManager(context, { currentListener() }, { adapter.items })
        binding?.recyclerView?.layoutManager = layoutManager
        binding?.recyclerView?.adapter = adapter
        binding?.recyclerView?.addItemDecoration(DraftItemDecoration(requireContext()))

        // region: State Flows
        viewModel.stateFlow
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach(::onStateChange)
            .launchIn(viewLifecycleOwner.lifecycleScope)
        // endregion

        // set scroll callbacks for adapter
        adapter.setScrollCallbacks(
            canScrollToTop = { adapter.items.isEmpty() || layoutManager.V1() == 0 },
            scrollToTop = {
                binding?.recyclerView?.s1(0)
            }
        )
    }
}
