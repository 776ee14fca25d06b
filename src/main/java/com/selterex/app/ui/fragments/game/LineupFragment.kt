/*
 * Displays a game's home and away lineup tables in two horizontal overflow lists and shows one
 * list at a time under a two-button toggle. onViewCreated wires the toggle and scroll listeners,
 * then collects the view model's state flow, and each emission goes to onStateChange.
 * onStateChange fills the lists, syncs the toggle and chooses between the tables and an empty
 * message. The selected team is kept in viewModel.selectedIndex, where 1 means home and any other
 * value means away, so toggle clicks and state updates read and write the same value.
 */
package com.selterex.app.ui.fragments.game

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import com.selterex.app.ui.stats.overflow.HorizontalOverflowList
import com.selterex.app.viewmodel.game.GameLineupViewModel
import com.selterex.app.viewmodel.game.LineupState
import com.sports.schedules.football.ncaa.R
import databinding.LineupBinding
import extensions.flowWithLifecycle
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/** Shows the home and away lineups of a game, one team at a time. */
class LineupFragment : BaseBindingFragment<LineupBinding>(R.layout.fragment_game_lineup), GameFragmentAware {

    override var scrollListener: GameListener? = null
    private val viewModel: GameLineupViewModel by viewModels()

    override fun createBinding(view: View): LineupBinding = LineupBinding.bind(view)

    private val awayList: HorizontalOverflowList? get() = binding?.awayStats?.overflowList
    private val homeList: HorizontalOverflowList? get() = binding?.homeStats?.overflowList

    private fun onStateChange(state: LineupState) {
        binding?.homeToggle?.text = state.homeTeamName
        binding?.awayToggle?.text = state.awayTeamName
        // If this changes the checked button, that button's listener runs selectTeam, which also
        // swaps which list is visible.
        binding?.sportsToggle?.check(if (viewModel.selectedIndex == 1) R.id.home_toggle else R.id.away_toggle)

        var hasData = false
        if (state.homeHeaders.isNotEmpty() && state.homeData.isNotEmpty()) {
            homeList?.setItems(state.homeHeaders, state.homeData)
            hasData = true
        }
        if (state.awayHeaders.isNotEmpty() && state.awayData.isNotEmpty()) {
            awayList?.setItems(state.awayHeaders, state.awayData)
        } else if (hasData) {
            // Only the home lineup is available; select the home team
            viewModel.selectedIndex = 1
            binding?.sportsToggle?.check(R.id.home_toggle)
        }

        // Emptiness is judged by the lists' own hasData, not by this state. A list filled by an
        // earlier emission therefore keeps the tables shown even when the new state is empty.
        val showEmpty = (homeList?.hasData != true) && (awayList?.hasData != true)
        if (showEmpty) binding?.emptyMessage?.setText(viewModel.emptyMessageRes)
        binding?.emptyMessage?.visibility = if (showEmpty) View.VISIBLE else View.GONE
        binding?.listContainer?.visibility = if (showEmpty) View.GONE else View.VISIBLE
    }

    private fun onToggleChanged(button: MaterialButton, checked: Boolean) {
        // Only the newly checked button acts, and the other button's uncheck event is ignored, so
        // each switch calls selectTeam once.
        if (checked) selectTeam(if (button.id == R.id.home_toggle) 1 else 0)
    }

    private fun selectTeam(index: Int) {
        viewModel.selectedIndex = index
        homeList?.isVisible = (index == 1)
        awayList?.isVisible = (index != 1)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.sportsToggle?.applyState(viewModel.themeStyle)
        // Only the away list shows until a toggle selects home.
        homeList?.isVisible = false

        binding?.awayToggle?.addOnCheckedChangeListener { b, checked -> onToggleChanged(b, checked) }
        binding?.homeToggle?.addOnCheckedChangeListener { b, checked -> onToggleChanged(b, checked) }

        // The listener is passed as it is now, so assigning scrollListener after this point does
        // not reach the lists.
        homeList?.setScrollListener(scrollListener)
        awayList?.setScrollListener(scrollListener)

        // Collection runs in the view's lifecycle scope, so it ends when the view is destroyed,
        // and a recreated view starts a new collector.
        viewModel.state.flowWithLifecycle(viewLifecycleOwner.lifecycle).onEach(::onStateChange).launchIn(viewLifecycleOwner.lifecycleScope)
    }

    companion object {
        fun create() = LineupFragment()
    }
}
