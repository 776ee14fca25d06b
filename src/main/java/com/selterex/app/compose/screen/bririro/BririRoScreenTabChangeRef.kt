/*
 * Bound function reference that turns a view-more tap into navigation to TeamRoute for the team
 * id, picking the team tab from the item type.
 */
package com.selterex.app.compose.screen.bririro

import com.selterex.app.compose.screen.team.TeamTab
import com.selterex.app.compose.navigation.TeamRoute
import com.selterex.app.provider.navigate
import kotlin.NoWhenBranchMatchedException
import kotlin.jvm.internal.FunctionReferenceImpl

internal class BririRoScreenTabChangeRef(arity: Int, boundReceiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), Function2<Int, BririRoState.Item.Type, Unit> {
  override fun invoke(p1: Int, p2: BririRoState.Item.Type) {
    val _this = this.receiver as StatsLeadersViewModel
    // Ordinal 0 opens Stats and 1 opens PlayerStats; any other ordinal throws
    // NoWhenBranchMatchedException before navigating.
    val tab = when (p2.ordinal) {
      0 -> TeamTab.Stats

      1 -> TeamTab.PlayerStats

      else -> throw NoWhenBranchMatchedException()
    }
    _this.navigationProvider.navigate(TeamRoute (
      teamId = p1,
      selectedTab = tab
    ))
  }
}
