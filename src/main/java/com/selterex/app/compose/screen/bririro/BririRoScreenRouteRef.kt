/*
 * Bound function reference that turns a row tap's two ids into navigation to PlayerRoute through
 * the view model's navigationProvider.
 */
package com.selterex.app.compose.screen.bririro

import com.selterex.app.compose.navigation.PlayerRoute
import com.selterex.app.provider.navigate
import kotlin.jvm.internal.FunctionReferenceImpl

internal class BririRoScreenRouteRef(
  arity : Int,
  boundReceiver : Any?,
  owner : Class<*>,
  name : String,
  signature : String,
  flags : Int
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags),
  Function2<Int, Int, Unit> {
  override fun invoke(
    p1 : Int,
    p2 : Int
  ) {
    // Fails with ClassCastException if the bound receiver is not a StatsLeadersViewModel.
    val _this = this.receiver as StatsLeadersViewModel
    _this.navigationProvider.navigate(PlayerRoute (
      teamId = p1,
      playerId = p2
    ))
  }
}
