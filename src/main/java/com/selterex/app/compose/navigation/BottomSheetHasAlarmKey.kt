/*
 * True only when the arguments hold a non-blank AlarmKey string; null arguments, an absent key or
 * whitespace give false.
 */
package com.selterex.app.compose.navigation

import androidx.navigation.NavBackStackEntry
import kotlin.jvm.internal.Lambda

private object BottomSheetHasAlarmKey : Lambda<Boolean>(1), Function1<NavBackStackEntry, Boolean> {
    override fun invoke(entry: NavBackStackEntry): Boolean =
        entry.arguments?.getString(ScreenParam.AlarmKey.key())?.isNotBlank() == true
}
