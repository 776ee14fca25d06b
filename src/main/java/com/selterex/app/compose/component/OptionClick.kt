package com.selterex.app.compose.component

/** [Function0] lambda for row clicks. */
internal class OptionClick(
  private val index: Int,
  private val onSelection: (Int) -> Unit
) : Function0<Unit> {
  /**
   * Sends the index fixed at construction, never one read at click time.
   */
  override fun invoke() {
    onSelection.invoke(index)
  }
}
