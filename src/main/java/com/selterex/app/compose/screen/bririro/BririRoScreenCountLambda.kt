/*
 * Returns how many pages the state holds; this is zero when pages is empty.
 */
package com.selterex.app.compose.screen.bririro

internal class BririRoScreenCountLambda(private val state: BririRoUiState) : Function0<Int> {
  override fun invoke() : Int {
    return state.pages.size
  }
}
