/*
 * Predicate that is true only when both the TabIndex and SectionIndex arguments are zero or
 * greater.
 */
package com.selterex.app.compose.navigation

import androidx.navigation.NavBackStackEntry
import kotlin.jvm.internal.Lambda

private object TabAndSectionPresent : Lambda<Boolean>(1), Function1<NavBackStackEntry, Boolean> {
    override fun invoke(entry: NavBackStackEntry): Boolean {
        // -1 is used only when the arguments bundle is null, so that case fails the check below.
        val tab = entry.arguments?.getInt(ScreenParam.TabIndex.key()) ?: -1
        val section = entry.arguments?.getInt(ScreenParam.SectionIndex.key()) ?: -1
        return tab >= 0 && section >= 0
    }
}
