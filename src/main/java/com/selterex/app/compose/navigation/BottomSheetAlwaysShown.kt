/*
 * Predicate over a back stack entry that always returns true and never reads the entry's
 * arguments.
 */
package com.selterex.app.compose.navigation

import androidx.navigation.NavBackStackEntry
import kotlin.jvm.internal.Lambda

private object BottomSheetAlwaysShown : Lambda<Boolean>(1), Function1<NavBackStackEntry, Boolean> {
    override fun invoke(entry: NavBackStackEntry): Boolean = true
}
