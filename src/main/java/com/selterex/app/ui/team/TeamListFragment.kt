/*
 * Shows a searchable list of teams whose favorite flag can be toggled, backed by
 * TeamListViewModel. When the view is created it sets up the adapter, banner ad, search bar and
 * recycler, then collects the view model's state and writes each state's teams and primary color
 * into the UI. Search text is debounced and sent to the view model. Favorite taps return through
 * the adapter callback to toggleFavorite. The view model is released on every pause.
 */
package com.selterex.app.ui.team

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.selterex.app.viewmodel.TeamListState
import com.selterex.app.viewmodel.TeamListViewModel
import com.sports.schedules.football.ncaa.R
import databinding.FragmentTeamListBinding
import decoration.DraftItemDecoration
import extensions.flowWithLifecycle
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class TeamListFragment : BaseBindingFragment<FragmentTeamListBinding>(R.layout.fragment_team_list) {

    companion object {
        /**
         * The flag is stored under the key "fromBanner", which onViewCreated reads back to decide
         * whether to show the ad container.
         */
        fun newInstance(fromBanner: Boolean = false): TeamListFragment {
            return TeamListFragment().apply {
                arguments = bundleOf("fromBanner" to fromBanner)
            }
        }
    }

    override val title by lazy { getString(R.string.title_team_alerts) }
    override fun createBinding(view: View) = FragmentTeamListBinding.bind(view)

    private val viewModel by viewModels<TeamListViewModel>()
    private lateinit var adapter: TeamListAdapter

    override fun onPause() {
        super.onPause()
        viewModel.release()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments this falls back to false, so the ad container keeps its layout's
        // default visibility.
        val fromBanner = arguments?.getBoolean("fromBanner") ?: false

        // The adapter must be assigned before state collection starts, because onStateChange
        // writes to this lateinit field.
        adapter = TeamListAdapter(::onTeamFavoriteTapped)
        binding?.bannerAdView?.initialize(viewLifecycleOwner.lifecycle)
        if (fromBanner) {
            binding?.adContainer?.isVisible = true
        }
        binding?.searchLayout?.sportsSearchLayout?.let { searchBar ->
            searchBar.isVisible = true
            searchBar.setSearchableActivity(requireActivity())
        }
        binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
        binding?.recyclerView?.adapter = adapter
        binding?.recyclerView?.addItemDecoration(DraftItemDecoration(requireContext()))

        // The collection runs in the view lifecycle scope, so it is cancelled with the view rather
        // than the fragment.
        viewModel.uiState.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach(::onStateChange)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // wait for typing to pause before filtering the list
        binding?.searchLayout?.sportsSearchLayout?.getSearchObserver()
            ?.debounce(150)
            ?.onEach(viewModel::updateSearch)
            ?.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    fun setSearchQuery(query: String?) {
        // Passing false sets the text without submitting the query.
        binding?.searchLayout?.searchView?.setQuery(query, false)
    }

    private fun onStateChange(state: TeamListState) {
        adapter.items = state.teams
        binding?.searchLayout?.sportsSearchLayout?.setBackgroundColor(state.colors.primary)
    }

    private fun onTeamFavoriteTapped(teamId: Int) {
        viewModel.toggleFavorite(teamId)
    }
}
