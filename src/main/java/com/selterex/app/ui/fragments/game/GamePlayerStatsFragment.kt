/*
 * Shows a game's player stats as two horizontally overflowing lists, one per team, with a
 * two-button toggle that picks which list is visible. onViewCreated restores the toggle and list
 * visibility from the view model's selectedIndex, wires the toggle and scroll listeners, and then
 * collects the view model's state flow into renderState. The selected index is stored in the view
 * model, so the chosen side survives view recreation. setScrollListener must be called before
 * onViewCreated, because the lists receive the listener only there.
 */
package com.selterex.app.ui.fragments.game

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import com.selterex.app.ui.stats.overflow.HorizontalOverflowList
import com.selterex.app.viewmodel.game.GamePlayerStatsState
import com.selterex.app.viewmodel.game.GamePlayerStatsViewModel
import com.sports.schedules.football.ncaa.R
import databinding.GamePlayerStatsBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.Logger
import util.flowWithLifecycle

class GamePlayerStatsFragment : BindingFragment<GamePlayerStatsBinding>(R.layout.fragment_game_player_stats), GameFragmentAware {
    companion object {
        fun create(): GamePlayerStatsFragment {
            return GamePlayerStatsFragment()
        }
    }

    private var scrollListener: GameListener? = null
    private val viewModel: GamePlayerStatsViewModel by viewModels()

    /**
     * Both getters read through the nullable binding each time, so they return null whenever
     * binding is null.
     */
    private val awayOverflowList: HorizontalOverflowList?
        get() = binding?.awayStatsContainer?.overflowList
    private val homeOverflowList: HorizontalOverflowList?
        get() = binding?.homeStatsContainer?.overflowList

    override fun setScrollListener(listener: GameListener?) {
        scrollListener = listener
    }

    fun getScrollListener(): GameListener? {
        return scrollListener
    }

    override fun bindView(view: View): GamePlayerStatsBinding {
        return GamePlayerStatsBinding.bind(view)
    }

    private fun renderState(state: GamePlayerStatsState) {
        binding?.awayToggle?.text = state.title
        binding?.homeToggle?.text = state.subtitle

        // A side's list is updated only when both its labels and its values are non-empty;
        // otherwise it keeps whatever it showed last.
        if (state.homeLabels.isNotEmpty() && state.homeValues.isNotEmpty()) {
            homeOverflowList?.setItems(state.homeLabels, state.homeValues)
        }
        if (state.awayLabels.isNotEmpty() && state.awayValues.isNotEmpty()) {
            awayOverflowList?.setItems(state.awayLabels, state.awayValues)
        }
        // Shown only when neither list has data and the state does not rule it out
        val showEmpty = homeOverflowList?.hasData != true &&
                awayOverflowList?.hasData != true &&
                !state.isEmptyState
        // A list that is null counts as having no data, because null != true. For example, home
        // hasData false, away list null and isEmptyState false give showEmpty = true, which hides
        // the contents.
        binding?.contents?.visibility = if (showEmpty) View.GONE else View.VISIBLE
        binding?.emptyState?.visibility = if (showEmpty) View.VISIBLE else View.GONE

        if (showEmpty) {
            binding?.emptyState?.text = viewModel.emptyMessage
        }
    }

    /**
     * Position matches selectedIndex: 0 is away and 1 is home.
     */
    private val toggleIds = listOf(
        R.id.away_toggle, R.id.home_toggle
    )

    private fun onToggleChecked(button: MaterialButton, checked: Boolean) {
        // Unchecked events are ignored, so only a button that becomes checked changes the
        // selection.
        if (!checked) { return }

        // Any id other than home_toggle maps to 0, which is away.
        val index = if (button.id == R.id.home_toggle) 1 else 0
        setActiveToggle(index)
    }

    /**
     * Index 1 shows the home list and hides the away list; any other value does the reverse.
     */
    private fun setActiveToggle(index: Int) {
        Logger.d(this, "toggleStats $index -- ${homeOverflowList != null}, ${awayOverflowList != null}")

        viewModel.selectedIndex = index
        homeOverflowList?.visibility = if (index == 1) View.VISIBLE else View.GONE
        awayOverflowList?.visibility = if (index == 1) View.GONE else View.VISIBLE
    }

    private fun onStateChange(state: GamePlayerStatsState) {
        renderState(state)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        homeOverflowList?.visibility = View.GONE

        binding?.teamToggle?.applyState(viewModel.theme)
        // check runs before the listeners are attached, so restoring the selection skips
        // onToggleChecked; setActiveToggle then applies it directly.
        binding?.teamToggle?.check(toggleIds[viewModel.selectedIndex])
        setActiveToggle(viewModel.selectedIndex)
        binding?.awayToggle?.addOnCheckedChangeListener { button, checked ->
            onToggleChecked(button, checked)
        }
        binding?.homeToggle?.addOnCheckedChangeListener { button, checked ->
            onToggleChecked(button, checked)
        }

        // The lists receive the listener that is stored at this point; a later setScrollListener
        // call only updates the field.
        homeOverflowList?.setScrollListener(scrollListener)
        awayOverflowList?.setScrollListener(scrollListener)

        // Launched in the view's lifecycleScope, so collection ends when the view is destroyed.
        viewModel.stateFlow
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach(::onStateChange)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
