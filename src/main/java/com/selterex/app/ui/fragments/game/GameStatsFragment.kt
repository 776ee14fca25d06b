/*
 * Shows game statistics in a RecyclerView, fed from the view model's state flow while the view
 * lifecycle is at least started. The host hands in a listener through setCallback. The sticky
 * layout manager reads that listener and the adapter items through lambdas. Each state may refresh
 * the adapter, then switches between the list and an empty message.
 */
package com.selterex.app.ui.fragments.game

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.selterex.app.ui.adapter.ComparisonAdapter
import com.selterex.app.ui.global.StickyScrollLayoutManager
import com.selterex.app.viewmodel.game.GameStatsState
import com.selterex.app.viewmodel.game.GameStatsViewModel
import com.sports.schedules.football.ncaa.R
import com.sports.schedules.football.ncaa.databinding.FragmentGameStatsBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class GameStatsFragment : ViewBindingFragment<FragmentGameStatsBinding>(R.layout.fragment_game_stats), GameFragmentAware {

	private var listener: GameListener? = null

	val callback: GameListener?
		get() = listener

	private val viewModel: GameStatsViewModel by viewModels()
	private val adapter = ComparisonAdapter()

	override fun setCallback(listener: GameListener?) {
		this.listener = listener
	}

	override fun bindView(view: View): FragmentGameStatsBinding = FragmentGameStatsBinding.bind(view)

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Lambdas let the manager see a listener set after view creation and items from later
		// submits.
		val gridLayout = StickyScrollLayoutManager(context, { callback }, { adapter.items })
		binding?.recyclerView?.apply {
			layoutManager = gridLayout
			adapter = this@GameStatsFragment.adapter
		}

		// Collection pauses below STARTED and ends with the view's scope, so no updates reach a
		// destroyed binding.
		viewModel.state
			.flowWithLifecycle(viewLifecycleOwner.lifecycle)
			.onEach(::onStateChange)
			.launchIn(viewLifecycleOwner.lifecycleScope)
	}

	private fun onStateChange(state: GameStatsState) {
		// An empty item list never clears the adapter: loaded and empty after earlier stats keeps
		// the list, while loaded and never filled shows the message.
		if (state.items.isNotEmpty()) {
			adapter.submit(state.items)
		}

		// The empty message replaces the list only when nothing is shown and the state is loaded
		val showEmpty = adapter.items.isEmpty() && state.isLoaded
		val list = binding?.recyclerView
		val empty = binding?.emptyMessage

		list?.visibility = if (showEmpty) View.GONE else View.VISIBLE
		empty?.visibility = if (showEmpty) View.VISIBLE else View.GONE
		if (showEmpty) binding?.emptyMessage?.text = viewModel.emptyStatsMessage
	}

	companion object {
		fun newInstance() = GameStatsFragment()
	}
}
