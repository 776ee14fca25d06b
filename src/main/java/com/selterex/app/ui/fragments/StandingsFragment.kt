/*
 * Shows standings as pager pages with one tab per group, driven by the state flow of
 * StandingsViewModel. onViewCreated sets up the banner, the themed tabs and the pager adapter
 * before it starts collecting state, so onStateChanged and configureTab can use the adapter. Each
 * state updates the group names, the host's loading indicator and the empty message. Resume is
 * passed on to the view model, and pause clears the loading indicator.
 */
package com.selterex.app.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.selterex.app.ui.views.ad.BannerAdView
import com.selterex.app.viewmodel.StandingsState
import com.selterex.app.viewmodel.StandingsState.StandingsGroupModel
import com.selterex.app.viewmodel.StandingsViewModel
import com.sports.schedules.football.ncaa.R
import databinding.FragmentStandingsBinding
import extensions.flowWithLifecycle
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class StandingsFragment : BaseBindingFragment<FragmentStandingsBinding>(R.layout.fragment_standings) {

  companion object {

    fun create() = StandingsFragment()
  }

  /**
   * Assigned in onViewCreated, before state collection begins.
   */
  private lateinit var adapter: StandingsAdapter2

  override fun bindView(view: View): FragmentStandingsBinding =
    FragmentStandingsBinding.bind(view)

  override fun onResume() {
    super.onResume()

    viewModel.onResume()
  }

  override fun onPause() {
    super.onPause()
    callbacks?.setLoading(false)
  }

  private val viewModel: StandingsViewModel by viewModels()

  override val title by lazy {
    getString(R.string.standings)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding?.apply {

      bannerAdView.initialize(viewLifecycleOwner.lifecycle)

      tabs.applyTheme(viewModel.theme)

      adapter = StandingsAdapter2(this@StandingsFragment)

      pager.adapter = adapter

      // The mediator calls configureTab with each page position to label that page's tab.
      TabLayoutMediator(tabs, pager, ::configureTab).attach()
    }

    viewModel.state
      .flowWithLifecycle(viewLifecycleOwner.lifecycle)
      .onEach(::onStateChanged)
      .launchIn(viewLifecycleOwner.lifecycleScope)
  }

  private fun onStateChanged(state: StandingsState) {

    // An empty group list leaves the previous names in place, so tabs already shown stay.
    if (state.groups.isNotEmpty()) {
      adapter.items = state.groups.map(StandingsGroupModel::name)
    }

    callbacks?.setLoading(state.isLoading)

    // Counts as empty only when not loading and no names are held. For example, loading with zero
    // names still shows the pager.
    val isEmpty = !(
      state.isLoading ||
        adapter.items.isNotEmpty()
      )

    binding?.pager?.isVisible = !isEmpty

    // Tabs are pointless with no groups or a single group
    binding?.tabs?.isVisible = !(
      isEmpty ||
        adapter.items.size == 1
      )

    binding?.emptyText?.isVisible = isEmpty

    if (isEmpty) {
      var emptyText = requireContext().getString(R.string.game_empty_standings)

      // The internet hint is added directly after the empty message, with no separator.
      if (state.isOffline) {
        emptyText += requireContext().getString(R.string.please_check_internet)
      }

      binding?.emptyText?.text = emptyText
    }
  }

  private fun configureTab(tab: TabLayout.Tab, position: Int) {
    tab.text = adapter.items[position]
  }
}
