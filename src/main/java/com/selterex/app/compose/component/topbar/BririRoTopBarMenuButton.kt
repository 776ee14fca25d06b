package com.selterex.app.compose.component.topbar

import androidx.compose.runtime.Composer

import com.selterex.app.compose.component.topbar.component.TopBarButtons

import kotlin.jvm.internal.Lambda

internal class BririRoTopBarMenuButton(
    private val onMenuTap: () -> Unit,
) : Lambda<Unit>(2), Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, i: Int) {
        // This is the same test as the schedule menu button: i and 0xB must equal 2 before the
        // composer's skipping is consulted.
        if ((i and 0xB) == 2 && composer!!.skipping) {
            composer.skipToGroupEnd()
        } else {
            TopBarButtons.TopBarMenuIcon(onMenuTap, composer!!, 0)
        }
    }
}
