/*
 * Shows the schedule as a sticky-header game list, driven by GameListState values collected from a
 * GameListViewModel shared with the host activity. The toolbar's previous and next taps call
 * navigateWeek, which asks the view model to shift the week. Each new state updates the toolbar,
 * the adapter's items, the scroll position and the empty text. A game tap opens GameActivity
 * through activityResultLauncher, and a RESULT_OK reply may show an interstitial ad.
 */
package com.selterex.app.ui.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.app.ActionBar
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.brandongogetap.stickyheaders.StickyLayoutManager
import com.selterex.app.ads.InterstitialAdProvider
import com.selterex.app.ui.activities.GameActivity
import com.selterex.app.ui.activities.GameFilterActivity
import com.selterex.app.ui.activities.TeamListActivity
import com.selterex.app.ui.schedule.GameListAdapter
import com.selterex.app.ui.toolbar.MainToolbarContainer
import com.selterex.app.viewmodel.GameListScrollTo
import com.selterex.app.viewmodel.GameListState
import com.selterex.app.viewmodel.GameListViewModel
import com.sports.schedules.football.ncaa.R
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentGameListBinding
import extensions.flowWithLifecycle
import javax.inject.Inject
import kotlin.math.min
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Hilt fills interstitialAdProvider when the fragment attaches, before any game result can arrive.
 */
@AndroidEntryPoint
class GameListFragment : BaseBindingFragment<FragmentGameListBinding>(R.layout.fragment_game_list) {


    companion object Factory {
        fun create(): GameListFragment {
            return GameListFragment()
        }
    }

    // toolbar
    private var toolbarContainer: MainToolbarContainer? = null
    private var screenTitle: String? = null

    /**
     * Both are set in onViewCreated before state collection starts, and onStateUpdated and
     * scrollToNextScheduledGame rely on them being initialized.
     */
    private lateinit var adapter: GameListAdapter
    private lateinit var layoutManager: LinearLayoutManager

    @Inject
    lateinit var interstitialAdProvider: InterstitialAdProvider

    /**
     * Registered as a field initializer, because activity result callbacks must be registered
     * before the fragment is created.
     */
    val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityForResult(), ::onInterstitialResult)
    /**
     * Scoped to the activity, so the list state outlives this fragment's view and is shared with
     * other fragments of the same activity.
     */
    private val viewModel: GameListViewModel by activityViewModels()

    override val title: String?
        get() = screenTitle

    /**
     * The container is kept so onStateUpdated can update the toolbar. Until this runs, toolbar
     * updates are skipped.
     */
    override fun setupToolbar(toolbarContainer: MainToolbarContainer, bar: ActionBar?) {
        this.toolbarContainer = toolbarContainer
        toolbarContainer.binding.nextTap.setOnClickListener(::onNextTapped)
        toolbarContainer.binding.previousTap.setOnClickListener(::onPreviousTapped)
    }

    /**
     * The view model hears of a pause before the fragment pauses, and of a resume only after
     * super.onResume.
     */
    override fun onPause() {
        viewModel.onPaused()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResumed()
        callbacks?.notifyResumed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = GameListAdapter(
            lifecycleOwner = viewLifecycleOwner,
            onGameClicked = { GameActivity.launch(it, view.context, activityResultLauncher) },
            onTeamPickerRequested = ::onTeamPickerRequested,
        )
        binding?.recyclerView?.adapter = adapter
        // The lambda reads adapter.items on every call, so the sticky headers always follow the
        // newest list.
        layoutManager = StickyLayoutManager(activity) { this.getAdapterItems() }
        binding?.recyclerView?.layoutManager = layoutManager
        // Collection runs in the view lifecycle scope, so it ends when the view is destroyed and
        // cannot touch a dead binding.
        viewModel.stateFlow().flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach(::onStateUpdated)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun createBinding(view: View): FragmentGameListBinding {
        return FragmentGameListBinding.bind(view)
    }

    /**
     * The request always reaches the view model, but the team list opens only when shouldOpen is
     * true.
     */
    private fun onTeamPickerRequested(shouldOpen: Boolean) {
        viewModel.onTeamPickerRequested(shouldOpen)
        if (shouldOpen) {
            activity?.startActivity(Intent(activity, TeamListActivity::class.java))
        }
    }

    override fun navigateWeek(forward: Boolean) {
        viewModel.shiftWeek(forward)
    }

    /**
     * Results other than RESULT_OK, such as a cancelled game screen, never ask for an ad.
     */
    private fun onInterstitialResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            interstitialAdProvider.showIfEligible()
        }
    }

    private fun onStateUpdated(state: GameListState) {

        toolbarContainer?.binding?.let {
            // While loading, all four week controls are hidden, so the week cannot be shifted
            // mid-load.
            it.previousIcon.visibility = if (state.isLoading) View.GONE else View.VISIBLE
            it.nextIcon.visibility = if (state.isLoading) View.GONE else View.VISIBLE
            it.previousTap.visibility = if (state.isLoading) View.GONE else View.VISIBLE
            it.nextTap.visibility = if (state.isLoading) View.GONE else View.VISIBLE

            // controls
            it.title.text = state.title

            // filter
            it.filterIcon.visibility = View.VISIBLE
            it.navigationLayout.visibility = View.VISIBLE
            it.filterIcon.setOnClickListener(::onFilterClicked)
        }

        // list
        adapter.setItems(state.items)
        // Scrolling runs after setItems, so the positions refer to the new list.
        when (state.scrollTo) {
            GameListScrollTo.None -> { /* ignored */
            }
            GameListScrollTo.Top -> binding?.recyclerView?.scrollToPosition(0)
            GameListScrollTo.NextScheduledGame -> scrollToNextScheduledGame()
        }

        // If showMessage is true, the list stays visible even with no items, and the empty text
        // stays hidden.
        val showEmpty = adapter.items.isEmpty() && state.items.isEmpty() && !state.showMessage
        binding?.emptyText?.visibility = if (showEmpty) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding?.recyclerView?.visibility = if (showEmpty) {
            View.GONE
        } else {
            View.VISIBLE
        }
        if (showEmpty) {
            // The wording depends on whether any filter is active.
            binding?.emptyText?.text = if (viewModel.hasFilters()) {
                getString(R.string.game_list_empty_for_filter)
            } else {
                getString(R.string.game_list_empty)
            }
        }
    }

    private fun onFilterClicked(view: View) {
        GameFilterActivity.launch(view.context)
    }

    private fun onNextTapped(view: View) {
        navigateWeek(true)
    }

    private fun onPreviousTapped(view: View) {
        navigateWeek(false)
    }

    private fun getAdapterItems(): List<*> {
        return adapter.items
    }

    /**
     * The target is the last scheduled game, and indexOfLast gives -1 when there is none. For
     * example, with 20 items (lastIndex 19) and the last scheduled game at 10, the list scrolls to
     * 13, three rows past it. Positions at 3 or below, -1, or 19 scroll to the top instead.
     */
    private fun scrollToNextScheduledGame() {
        val lastIdx = adapter.items.indexOfLast {
            it is GameListAdapter.GameItem && it.state.isScheduled()
        }

        val headerIdx = min(adapter.items.lastIndex, lastIdx)
        if (headerIdx <= 3 || headerIdx >= adapter.items.lastIndex) {
            // scroll to top
            layoutManager.scrollToPositionWithOffset(0, 0)
        } else {
            lifecycleScope.launch {
                binding?.recyclerView?.scrollToPosition(min(adapter.items.lastIndex, headerIdx + 3))
            }
        }
    }
}
