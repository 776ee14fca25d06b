/*
 * True only when GameId is above zero; null arguments give null, and an absent key reads as 0, so
 * both fail.
 */
package com.selterex.app.compose.navigation

import androidx.navigation.NavBackStackEntry
import kotlin.jvm.internal.Lambda

private object GameIdPresent : Lambda<Boolean>(1), Function1<NavBackStackEntry, Boolean> {
    override fun invoke(entry: NavBackStackEntry): Boolean =
        entry.arguments?.getInt(ScreenParam.GameId.key()).let {
            it != null && it > 0
        }
}
