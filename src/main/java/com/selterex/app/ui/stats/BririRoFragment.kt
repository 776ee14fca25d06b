/*
 * Shows stat leader lists in a view pager, one tab per title, and switches between player and team
 * leaders with two toggle buttons in the host toolbar. The view model's state flow drives the
 * screen. Each emission records the selected type, relabels the toggles, rebuilds the tabs and
 * moves the pager to the tab last chosen for that type. Attaching the toolbar wires up the toggles
 * and the filter icon. The icon opens a bottom sheet, and the chosen index comes back as a
 * fragment result that is passed to the view model as a filter.
 */
package com.selterex.app.ui.stats

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.ActionBar
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.selterex.app.ui.sheet.BottomActionSheet
import com.selterex.app.ui.toolbar.MainToolbarContainer
import com.selterex.app.viewmodel.StatLeaderType
import com.selterex.app.viewmodel.BririRoState
import com.selterex.app.viewmodel.StatsLeadersViewModel
import com.selterex.app.viewmodel.tabTitles
import com.selterex.domain.model.stats.BririRoFilterCFB
import com.sports.schedules.football.ncaa.R
import databinding.StatLeadersFragmentBinding
import extensions.whileLifecycleActive
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class BririRoFragment :
    BaseBindingFragment<StatLeadersFragmentBinding>(R.layout.fragment_stat_leaders) {
    private val viewModel: StatsLeadersViewModel by viewModels()
    private var title: String? = null
    private var toolbarContainer: MainToolbarContainer? = null
    private lateinit var adapter: FilterItem
    /**
     * Mirrors the type of the latest state. bindToolbar reads it to check the right toggle, and
     * selectedTabIndex reads it to pick a position.
     */
    private var selectedType: StatLeaderType = StatLeaderType.Player
    /**
     * These two fields hold the last tab position for each type. The tab listener writes them and
     * selectedTabIndex reads them. Both start at 0, the first tab.
     */
    private var playerTabIndex: Int = 0
    private var teamTabIndex: Int = 0

    /**
     * Picks the stored position for the current type. For example, with Team selected and
     * teamTabIndex 2 this gives 2, even if the player position is still 0.
     */
    private val selectedTabIndex: Int
        get() = when (selectedType) {
            StatLeaderType.Player -> playerTabIndex
            StatLeaderType.Team -> teamTabIndex
        }

    override fun createBinding(view: View) = StatLeadersFragmentBinding.bind(view)

    override fun getTitle(): String? = title

    /**
     * The container is kept so that onStateChange, showFilterButton and onDetach can reach the
     * toggles and the filter icon. Until this runs, those calls do nothing because each one goes
     * through the nullable field.
     */
    override fun onToolbarAttached(toolbarContainer: MainToolbarContainer, bar: ActionBar) {
        this.toolbarContainer = toolbarContainer
        bindToolbar(toolbarContainer)
        showFilterButton()
    }

    /**
     * Hides the toggles and the filter icon on the shared toolbar. The container reference itself
     * is kept.
     */
    override fun onDetach() {
        super.onDetach()
        toolbarContainer?.binding?.toggleLayout?.isVisible = false
        toolbarContainer?.binding?.filterIcon?.isVisible = false
    }

    override fun onPause() {
        super.onPause()
        callbacks()?.setNavVisible(false)
    }

    override fun onResume() {
        super.onResume()
        // The filter icon is shown again on every resume, but only once a toolbar has been
        // attached.
        viewModel.refresh()
        showFilterButton()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is lateinit and onStateChange calls updateTitles on it. It must therefore
        // exist before the state collection starts at the end of this method.
        adapter = FilterItem(this)
        toolbarContainer?.binding?.toggleLayout?.applyState(viewModel.themeStyle)

        binding?.run {
            tabLayout.P(viewModel.themeColors)
            bannerAdView.initialize(viewLifecycleOwner.lifecycle)
            viewPager.adapter = adapter

            TabLayoutMediator(tabLayout, viewPager) { tab, position ->
                bindTabTitle(tab, position)
            }.a()

            tabLayout.c(object : TabLayout.d_2 {
                override fun a(tab: TabLayout.Tab) = Unit

                // Stores the selected position under whichever type the current state holds. This
                // lets each type return to its own tab.
                override fun b(tab: TabLayout.Tab) {
                    when (viewModel.uiStateFlow.value.type) {
                        StatLeaderType.Player -> playerTabIndex = tabLayout.selectedTabPosition
                        StatLeaderType.Team -> teamTabIndex = tabLayout.selectedTabPosition
                    }
                }

                override fun c(tab: TabLayout.Tab) = Unit
            })

            // Listen to the result from the BottomActionSheetFragment
            setFragmentResultListener("BottomActionSheetFragmentRequest") { _, args ->
                val index = args.getInt("index")
                // The sheet lists the filters in BririRoFilterCFB.values() order (see
                // showFilterButton), so the returned index maps straight back to the enum. A
                // missing "index" reads as 0, and an index past the end throws.
                viewModel.onFilterTap(BririRoFilterCFB.values()[index])
            }
        }

        // Each state emission goes to onStateChange. Collection runs in the view lifecycle scope.
        viewModel.uiStateFlow.whileLifecycleActive(viewLifecycleOwner.lifecycle)
            .onEach(::onStateChange)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun bindToolbar(container: MainToolbarContainer) {
        container.binding.toggleFirst.setText(getString(R.string.stat_leaders_tab_player))
        container.binding.toggleSecond.setText(getString(R.string.stat_leaders_tab_team))
        container.binding.toggleFirst.isChecked = selectedType == StatLeaderType.Player
        container.binding.toggleSecond.isChecked = selectedType == StatLeaderType.Team

        // A toggle tap only reports the type to the view model. selectedType changes later, when
        // the resulting state reaches onStateChange.
        container.binding.toggleFirst.a { _, _ ->
            viewModel.selectStatType(StatLeaderType.Player)
        }

        container.binding.toggleSecond.a { _, _ ->
            viewModel.selectStatType(StatLeaderType.Team)
        }

        container.binding.toggleLayout.isVisible = true
    }

    private fun bindTabTitle(tab: TabLayout.Tab, position: Int) {
        // Titles come from the adapter, which onStateChange fills through updateTitles.
        tab.r(adapter.titles[position])
    }

    private fun onStateChange(state: BririRoState) {
        selectedType = state.type
        toolbarContainer?.binding?.toggleFirst?.setText(state.filter.playerLabel)
        toolbarContainer?.binding?.toggleSecond?.setText(state.filter.teamLabel)
        callbacks()?.setNavVisible(state.navVisible)

        binding?.tabLayout?.C()

        val tabs = state.tabTitles
        // With one title or none, the tab strip is hidden, but the adapter still receives the
        // titles and the pager still moves.
        if (tabs.size <= 1) {
            binding?.tabLayout?.isVisible = false
        } else {
            binding?.tabLayout?.isVisible = true
            // index++ yields 0, 1, 2 for three titles, so only the title at selectedTabIndex gets
            // true as the second argument. For example, with selectedTabIndex 1, only the second
            // tab does.
            var index = 0
            for (title in tabs) {
                binding?.tabLayout?.z()?.let { tab ->
                    tab.r(title)
                    binding?.tabLayout?.f(tab, selectedTabIndex == index++)
                }
            }
            // Few tabs fill the width; more tabs scroll
            binding?.tabLayout?.tabGravity =
                if (tabs.size < 5) TabLayout.GRAVITY_FILL else TabLayout.GRAVITY_CENTER
            binding?.tabLayout?.tabMode =
                if (tabs.size < 5) TabLayout.MODE_FIXED else TabLayout.MODE_SCROLLABLE
        }

        adapter.updateTitles(tabs)
        // Moves the pager to the remembered tab of the current type with a smooth scroll.
        binding?.viewPager?.setCurrentItem(selectedTabIndex, true)
    }

    /**
     * The filter labels are built in BririRoFilterCFB.values() order, which is the order the
     * result listener in onViewCreated depends on. Nothing happens if no toolbar is attached or
     * the fragment has no activity.
     */
    private fun showFilterButton() {
        toolbarContainer?.let { container ->
            container.binding.filterIcon.isVisible = true
            container.binding.filterIcon.setOnClickListener { view ->
                activity?.supportFragmentManager?.let { fragManager ->
                    BottomActionSheet.newInstance(
                        getString(R.string.stat_leaders_filter_title),
                        BririRoFilterCFB.values().map {
                            view.context.getString(it.filterLabel)
                        }
                    ).show(fragManager, "BottomActionSheetFragment")
                }
            }
        }
    }

    companion object {
        fun newInstance(): BririRoFragment = BririRoFragment()
    }
}
