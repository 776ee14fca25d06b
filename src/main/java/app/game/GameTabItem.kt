package app.game

import com.selterex.domain.model.game.GameTab

/** Tab shown in the game pager's tab row. */
data class Tab(
    val label: String,
    val gameTab: GameTab,
) : PagerTab {
  /**
   * Returns the label given to the constructor, unchanged.
   */
  override fun label(): String = label
}
