/*
 * True only when SelroTroId is above zero; a null arguments bundle makes the chain null, which ==
 * true turns into false.
 */
package com.selterex.app.compose.navigation

import androidx.navigation.NavBackStackEntry
import kotlin.jvm.internal.Lambda

private object SelroTroIdPresent : Lambda<Boolean>(1), Function1<NavBackStackEntry, Boolean> {
    override fun invoke(entry: NavBackStackEntry): Boolean =
        entry.arguments?.getInt(ScreenParam.SelroTroId.key())?.let { it > 0 } == true
}
