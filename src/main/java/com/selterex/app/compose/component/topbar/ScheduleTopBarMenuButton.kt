package com.selterex.app.compose.component.topbar

import androidx.compose.runtime.Composer

import com.selterex.app.compose.component.topbar.component.TopBarButtons

import kotlin.jvm.internal.Lambda

internal class ScheduleTopBarMenuButton(
    private val onMenuTap: () -> Unit,
) : Lambda<Unit>(2), Function2<Composer?, Int, Unit> {
    /**
     * Only the 0xB bits of i are tested: 2 means bit 1 is set and bits 0 and 3 are clear, e.g. i =
     * 2 or 6.
     */
    override fun invoke(composer: Composer?, i: Int) {
        // Skip when the inputs are unchanged and the composer may skip
        if ((i and 0xB) == 2 && composer!!.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The menu button always gets 0 as its last argument, never i.
            TopBarButtons.TopBarMenuIcon(onMenuTap, composer!!, 0)
        }
    }
}
