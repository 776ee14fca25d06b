package app.game

import com.selterex.domain.model.game.GameTab
import tabs.BaseTab

/** Tab shown in the game pager's tab row. */
data class Tab(
    override val label: String,
    val gameTab: GameTab,
) : BaseTab {
  /**
   * Returns the label given to the constructor, unchanged.
   */
  fun label(): String = label
}
