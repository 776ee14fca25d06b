/*
 * Renders one tab of stat leaders by collecting the shared view model's state while the view
 * exists, picking the player or team section at this tab's index, and flattening each of its
 * groups into adapter rows. Each group becomes a header, a title row, a highlighted top entry, up
 * to four further entries and a footer that opens the full list. The tab index must be read from
 * the arguments before collection starts, because every state update depends on it.
 */
package com.selterex.app.ui.stats

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.selterex.app.ui.fragments.BindingFragment
import com.selterex.app.viewmodel.PlayerLeadersSection
import com.selterex.app.viewmodel.StatLeaderType
import com.selterex.app.viewmodel.BririRoState
import com.selterex.app.viewmodel.StatsLeadersViewModel
import com.selterex.app.viewmodel.TeamLeadersSection
import com.sports.schedules.football.ncaa.R
import databinding.StatLeadersTabBinding
import extensions.withLifecycle
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

// Shows the player or team leader groups of one stats tab, using the parent fragment's StatsLeadersViewModel.
class BririRoTabFragment : BindingFragment<StatLeadersTabBinding>(R.layout.fragment_stat_leaders_tab) {

  /**
   * Scoped to the parent fragment, so every tab shares one view model instance and the same state.
   */
  private val viewModel by viewModels<StatsLeadersViewModel>({ requireParentFragment() })
  private lateinit var adapter: StatsAdapter
  private var tabIndex = 0
  /**
   * Caps the rows shown per group; a player group with more entries than this also gets a footer.
   */
  private val previewCount = 5

  override fun bindView(view: View): StatLeadersTabBinding {
    return StatLeadersTabBinding.bind(view)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // requireArguments throws unless arguments were set, as newInstance does; a missing key reads
    // as tab 0.
    tabIndex = requireArguments().getInt("stats-tab")

    adapter = StatsAdapter()
    binding?.recyclerView?.layoutManager = LinearLayoutManager(requireContext())
    binding?.recyclerView?.adapter = adapter

    // Launched in the view lifecycle scope, so collection stops when the view is destroyed and
    // restarts with a new view.
    viewModel.uiStateFlow
      .withLifecycle(viewLifecycleOwner.lifecycle)
      .onEach { onStateUpdated(it) }
      .launchIn(viewLifecycleOwner.lifecycleScope)
  }

  private fun onStateUpdated(state: BririRoState) {
    when (state.type) {
      StatLeaderType.Player -> {
        // When this tab has no section in the state, the update is ignored and the rows already
        // shown stay.
        val group = state.playerSections.getOrNull(tabIndex) ?: return
        buildPlayerItems(group, state.isLoading)
      }
      StatLeaderType.Team -> {
        val group = state.teamSections.getOrNull(tabIndex) ?: return
        buildTeamItems(group, state.isLoading)
      }
      else -> {}
    }
  }

  private fun showItems(items: List<StatsAdapter.Row>, isLoading: Boolean) {
    // The adapter always takes the new list, so an empty list clears earlier rows.
    adapter.setItems(items)
    // The empty view shows only when not loading and the adapter holds no rows.
    val empty = !isLoading && adapter.items.isEmpty()
    binding?.emptyView?.isVisible = empty
    binding?.recyclerView?.isVisible = !empty
  }

  private fun buildPlayerItems(group: PlayerLeadersSection, isLoading: Boolean) {
    val items = mutableListOf<StatsAdapter.Row>()
    // For example, a group of 7 players yields a header, a title, a top row, 4 player rows and a
    // footer; a group of 3 gets no footer, and an empty group adds nothing.
    group.groups.withIndex().forEach { (index, groupItem) ->
      val players = groupItem.players.take(previewCount)
      if (players.isNotEmpty()) {
        items.add(StatsAdapter.HeaderRow(groupItem.title, groupItem.subtitle))
        items.add(StatsAdapter.SectionTitleRow(groupItem.id))
        items.add(StatsAdapter.TopPlayerRow(players.first()))
        for (i in 1 until players.size) {
          items.add(StatsAdapter.PlayerRow(players[i]))
        }
        // Compares the untrimmed player count, so the footer appears only when rows were cut off.
        if (groupItem.players.size > previewCount) {
          items.add(
            StatsAdapter.FooterRow(
              showingPlayers = true,
              total = groupItem.total,
              tab = tabIndex,
              sectionIndex = index,
            )
          )
        }
      }
    }
    showItems(items, isLoading)
  }

  private fun buildTeamItems(group: TeamLeadersSection, isLoading: Boolean) {
    val items = mutableListOf<StatsAdapter.Row>()
    group.groups.withIndex().forEach { (index, groupItem) ->
      val teams = groupItem.teams.take(previewCount)
      if (teams.isNotEmpty()) {
        val topTeam = teams.first()
        items.add(StatsAdapter.HeaderRow(groupItem.title))
        items.add(StatsAdapter.TeamSectionTitleRow(groupItem.id))
        // The top team is flagged as tied when the second team has the same rank.
        items.add(StatsAdapter.TopTeamRow(topTeam, teams.getOrNull(1)?.rank == topTeam.rank))
        // For ranks 1, 2, 2, 4, the two teams ranked 2 are marked tied and the team ranked 4 is
        // not.
        for (i in 1 until teams.size) {
          val team = teams[i]
          // A team is tied when a neighbour in the list has the same rank.
          val isTied = teams.getOrNull(i - 1)?.rank == team.rank || teams.getOrNull(i + 1)?.rank == team.rank
          items.add(StatsAdapter.TeamRow(team, isTied))
        }
        // Unlike player groups, every non-empty team group gets a footer, with a null total so it
        // reads as a plain view-all link.
        items.add(
          StatsAdapter.FooterRow(
            showingPlayers = false,
            total = null,
            tab = tabIndex,
            sectionIndex = index,
          )
        )
      }
    }
    showItems(items, isLoading)
  }

  companion object {
    fun newInstance(tabIndex: Int): BririRoTabFragment {
      val fragment = BririRoTabFragment()
      fragment.arguments = bundleOf("stats-tab" to tabIndex)
      return fragment
    }
  }
}
