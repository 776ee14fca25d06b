/*
 * Shows one team's schedule in a list with sticky headers, filled from the view model's state flow
 * while the view is at least in the lifecycle state that flowWithLifecycle requires. Each
 * non-empty state replaces the adapter items. The first one also scrolls the list near the latest
 * finished game. Tapping a game opens GameActivity, and tapping a week first offers its games in a
 * bottom action sheet.
 */
package com.selterex.app.ui.team

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.brandongogetap.stickyheaders.StickyLayoutManager
import com.selterex.app.ui.activities.GameActivity
import com.selterex.app.ui.fragments.showBottomActionSheet
import com.selterex.app.ui.fragments.game.GameFragmentAware
import com.selterex.app.ui.fragments.game.GameListener
import com.selterex.app.ui.global.StickyScrollLayoutManager
import com.selterex.app.ui.team.schedule.GameOutcome
import com.selterex.app.ui.team.schedule.ScheduleGame
import com.selterex.app.ui.team.schedule.ScheduleGameFormatter
import com.selterex.app.ui.team.schedule.TeamScheduleAdapter
import com.selterex.app.viewmodel.team.TeamScheduleState
import com.selterex.app.viewmodel.team.TeamScheduleViewModel
import com.sports.schedules.football.ncaa.R
import databinding.TeamTabScheduleBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import util.DateFormatter
import util.flowWithLifecycle

class TeamTabScheduleFragment :
  ViewBindingFragment<TeamTabScheduleBinding>(R.layout.fragment_team_tab_schedule),
  GameFragmentAware {

  companion object {
    fun newInstance(teamId: Int) = TeamTabScheduleFragment().apply {
      // The team id is stored in the arguments under the key "tid".
      arguments = Bundle().apply { putInt("tid", teamId) }
    }
  }

  private val viewModel: TeamScheduleViewModel by viewModels()
  private var tapHandler: GameListener? = null
  /**
   * Stays true until the first non-empty schedule arrives, so the automatic scroll runs once and
   * later updates keep the user's position.
   */
  private var needsInitialScroll = true
  private lateinit var adapter: TeamScheduleAdapter
  private lateinit var layoutManager: StickyLayoutManager

  override fun setTapHandler(handler: GameListener?) { tapHandler = handler }

  fun currentTapHandler(): GameListener? = tapHandler

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    adapter = TeamScheduleAdapter(onTapGame = ::onGameTap, onTapWeek = ::onGamesTap)
    // The lambdas are read when the layout manager calls them, so it sees the current tap handler
    // and adapter items rather than values captured here.
    layoutManager = StickyScrollLayoutManager(context, { currentTapHandler() }, { adapter.items })
    binding?.c?.apply {
      layoutManager = this@TeamTabScheduleFragment.layoutManager
      adapter = this@TeamTabScheduleFragment.adapter
    }
    viewModel.state.flowWithLifecycle(viewLifecycleOwner.lifecycle).onEach(::onScheduleUpdated).launchIn(viewLifecycleOwner.lifecycleScope)
  }

  override fun createBinding(view: View): TeamTabScheduleBinding = TeamTabScheduleBinding.bind(view)

  // -------------------------------------------------------------------------
  // Navigation
  // -------------------------------------------------------------------------

  private fun onGameTap(position: Int) {
    GameActivity.launch(position, requireContext())
  }

  private fun onGamesTap(games: List<ScheduleGame>) {
    val items = games.map { game ->
      val dateStr = if (game.time != null) {
        DateFormatter.format(game.time, requireActivity(), true) ?: "TBD"
      } else {
        "TBD"
      }
      val homeAway = if (game.isHome()) "" else "@"
      val scoreText = ScheduleGameFormatter.scoreText(game)
      val outcome = scoreText?.let {
        when {
          GameOutcome.isWin(game)  -> "W $it"
          GameOutcome.isLoss(game) -> "L $it"
          GameOutcome.isTie(game)  -> "T $it"
          else                     -> it
        }
      }
      "$homeAway${game.opponent.name}      $dateStr${outcome?.let { "      $it" } ?: ""}"
    }
    // The chosen index maps back into the same games list, and getOrNull ignores an index outside
    // it.
    showBottomActionSheet(this, "Select Game", items) { index ->
      games.getOrNull(index)?.let { GameActivity.launch(it.gameId, requireContext(), null) }
    }
  }

  // -------------------------------------------------------------------------
  // UI State
  // -------------------------------------------------------------------------

  private fun onScheduleUpdated(state: TeamScheduleState) {
    // An empty list returns early, so the old items stay and the initial scroll waits for real
    // data.
    val data = state.games.takeIf { it.isNotEmpty() } ?: return
    adapter.items = data
    if (needsInitialScroll) {
      needsInitialScroll = false
      scrollToNextScheduledGame()
    }
  }

  private fun scrollToNextScheduledGame() {
    val items = adapter.items
    // Finds the last game item whose state is final; header rows are skipped, and with no final
    // game the index is 0.
    val currentIndex = items.indices.findLast { (items[it] as? TeamScheduleAdapter.GameItem)?.state?.isFinal == true }
      ?.let { minOf(items.lastIndex, it) } ?: 0
    // Example: with the last final game at 10 of 20 items, the target is min(19, 14) = 14. An
    // index of 3 or less, or the last item, scrolls to the top instead.
    if (currentIndex > 3 && currentIndex < items.lastIndex) {
      lifecycleScope.launch {
        // The delay moves the scroll out of this state callback.
        delay(1)
        val target = minOf(adapter.items.lastIndex, currentIndex + 4)
        binding?.c?.scrollToPosition(target)
      }
    } else {
      layoutManager.scrollToPositionWithOffset(0, 0)
    }
  }
}
