/*
 * Draws one ad row in the schedule list: the captured item, cast to ScheduleAdState, goes to
 * AdItem with the News placement when isNewsPlacement is set and GameList otherwise, and with its
 * index in the label text.
 */
package com.selterex.app.compose.screen.schedule

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.selterex.app.ads.AdPlacement
import com.selterex.app.compose.component.ad.AdItem

class LazyAdItemLambda(private val item: ScheduleListItem) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val scope: androidx.compose.foundation.lazy.b_2 = p1 as androidx.compose.foundation.lazy.b_2
        val composer: Composer = p2 as Composer
        val changed: Int = (p3 as Number).toInt()
        // When the scope bits of changed (mask 0xe) are 0, composer.changed(scope) fills them in:
        // 4 if the scope differs from the last composition, 2 if it does not.
        val dirty = if ((changed and 0xe) == 0) changed or (if (composer.changed(scope)) 4 else 2) else changed
        if ((dirty and 0x5b) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // A non-ad item here throws ClassCastException.
            val ad: ScheduleAdState = item as ScheduleAdState
            AdItem(
                androidx.compose.foundation.lazy.b_2.a(scope, Modifier),
                if (ad.isNewsPlacement) AdPlacement.News else AdPlacement.GameList,
                "game-list",
                "schedule(idx=${ad.index})",
                ad.index,
                true,
                0,
                8,
                composer,
                14352768,
                0
            )
        }
        return Unit
    }
}
