/*
 * Renders one pager page by looking up its content through pageForTab and calling it, unless the
 * page index is unchanged and the composer is skipping.
 */
package com.selterex.app.compose.screen.team

import androidx.compose.runtime.Composer

private class TeamPageContentLambda(
    private val pageForTab: (Int) -> Any,
) : (Int, Composer, Int) -> Unit {
    override fun invoke(pageIndex: Int, composer: Composer, flags: Int) {
        // Records whether the page index changed, then skips the group if possible.
        val f = if ((flags and 0x0000000e) != 0) flags else flags or if (composer.changed(pageIndex)) 0x00000004 else 0x00000002
        // Skipping needs f masked by 0x5b to equal 0x12, e.g. flags 0x10 with an unchanged index
        // give f = 0x12 and may skip, while flags 0 give 0x02 and always render.
        if ((f and 0x0000005b) != 0x00000012 || !composer.skipping) {
            (pageForTab(pageIndex) as (Composer, Int) -> Unit).invoke(composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
