/*
 * Turns a tapped overall pick number into a navigation request for that pick through the view
 * model's navigation provider.
 */
package com.selterex.app.compose.screen.draft

import com.selterex.app.compose.navigation.PickDestination
import com.selterex.app.provider.navigate

private class PickNavigation(
  private val viewModel: DraftViewModel,
) : (Int) -> Unit {
  override fun invoke(pick: Int) {
    // Each tap builds a new PickDestination carrying the pick number as given.
    viewModel.navigationProvider.navigate(PickDestination(pick))
  }
}
