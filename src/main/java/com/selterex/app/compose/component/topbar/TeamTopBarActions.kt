/*
 * Draws TopBarButtons with the stored back callback, unless the changed bits and the composer's
 * B() check send the call to P() instead.
 */
package com.selterex.app.compose.component.topbar

import androidx.compose.runtime.j_2
import androidx.compose.runtime.n_2

import com.selterex.app.compose.component.topbar.component.TopBarButtons

import kotlin.jvm.internal.Lambda

internal class TeamTopBarActions(
    private val onBackTap: () -> Unit,
) : Lambda<Unit>(2), (j_2, Int) -> Unit {
    override fun invoke(composer: j_2, changed: Int) {
        // P() is taken only when changed and 0xb equals 2, for example 2 or 6 (6 and 0xb = 2), and
        // B() also returns true.
        if ((changed and 0xb) == 2 && (composer as n_2).B()) {
            composer.P()
        } else {
            TopBarButtons(onBackTap, composer, 0)
        }
    }
}
