/*
 * Shows the draft pick list by collecting DraftViewModel state while the view lifecycle is active
 * and pushing each state into the adapter, the toolbar filter indicator and the clock view. The
 * recycler's sticky layout manager reads its items from the adapter's current picks. Taps from
 * list rows and from the clock both go through onPickTapped to open the pick's detail screen.
 * Pause and resume are forwarded to the view model, and pausing also clears the filter indicator.
 */
package com.selterex.app.ui.draft

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.ActionBar
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.brandongogetap.stickyheaders.StickyLayoutManager
import com.selterex.app.ui.toolbar.MainToolbarContainer
import com.selterex.app.viewmodel.DraftState
import com.selterex.app.viewmodel.DraftViewModel
import com.sports.schedules.football.ncaa.R
import databinding.FragmentDraftBinding
import decorations.DraftItemDecoration
import extensions.flowWithLifecycle
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.math.max

class DraftFragment : ViewBindingFragment<FragmentDraftBinding>(R.layout.fragment_draft) {

    companion object {
        fun newInstance() = DraftFragment()
    }

    private var initialScrollDone = false

    private val viewModel by viewModels<DraftViewModel>()

    private lateinit var adapter: DraftAdapter

    /**
     * Reads the lateinit adapter, so touching this before onViewCreated assigns it throws.
     */
    private val currentPicks get() = adapter.picks

    override val title by lazy { "cfb".uppercase() + " Draft" }

    override fun getViewBinding(view: View) = FragmentDraftBinding.bind(view)

    /**
     * Null whenever binding is null, and every clock call below is then skipped.
     */
    private val draftClock: DraftClockView? get() = binding?.clock?.root

    override fun onToolbarCreated(toolbarContainer: MainToolbarContainer, bar: ActionBar?) {
        toolbarContainer.binding.filterIcon.visibility = View.VISIBLE
        toolbarContainer.binding.filterIcon.setOnClickListener { openFilter(it) }
    }

    override fun onPause() {
        super.onPause()
        viewModel.pause()
        // The indicator is set again from the next state that onStateChange receives.
        callbacks?.setFilterActive(false)
    }

    override fun onResume() {
        super.onResume()
        viewModel.resume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // Initialize the banner.
        binding?.banner?.initialize(viewLifecycleOwner.lifecycle)

        // Created before the recycler is set up, because the layout manager's lambda below reads
        // currentPicks.
        adapter = DraftAdapter(::onPickTapped)

        // Set up the recycler view.
        binding?.recycler?.apply {
            layoutManager = StickyLayoutManager(this@DraftFragment.context) { currentPicks }
            adapter = this@DraftFragment.adapter
            addItemDecoration(DraftItemDecoration(requireContext()))
        }

        draftClock?.bind(viewLifecycleOwner.lifecycle, ::onPickTapped)

        // Collection runs in the view lifecycle scope, so it stops when the view is destroyed.
        viewModel.state.flowWithLifecycle(viewLifecycleOwner.lifecycle).onEach(::onStateChange)
            .launchIn(viewLifecycleOwner.lifecycleScope)

    }

    private fun onPickTapped(pick: Int) {

        SelroTroDetailActivity.start(pick, requireContext())

    }

    /** Applies a new draft state to the list, the filter indicator and the clock. */
    private fun onStateChange(state: DraftState) {

        adapter.submitPicks(state.picks)
        callbacks?.setFilterActive(state.isFiltering)

        // The clock is hidden whenever the state carries no clock.
        draftClock?.visibility = if (state.clock == null) View.GONE else View.VISIBLE
        state.clock?.let {
            draftClock?.update(it)
        }

        // Scroll to our model's initial pick position.
        if (!initialScrollDone && state.scrollToPick > 1) {
            binding?.recycler?.let { rv ->
                val layoutManager = rv.layoutManager as? LinearLayoutManager
                val fixedPosition = max(state.scrollToPick, 0)
                layoutManager?.scrollToPositionWithOffset(fixedPosition, 0)
            }
        }
        // Set after the first state whether or not it scrolled, so later states never move the
        // list.
        initialScrollDone = true

    }

    private fun openFilter(view: View) {

        DraftFilterActivity.start(view.context)

    }

}
