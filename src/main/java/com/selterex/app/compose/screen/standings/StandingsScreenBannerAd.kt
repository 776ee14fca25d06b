/*
 * Draws the banner ad for the standings screen with the Banner placement and the "standings" key.
 * It keeps no state, so one shared object serves every call.
 */
package com.selterex.app.compose.screen.standings

import androidx.compose.runtime.Composer
import com.selterex.app.ads.AdPlacement
import com.selterex.app.compose.component.ad.AdBanner

private object StandingsScreenBannerAd : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skip recomposition when nothing changed and the composer allows it
        if ((changed and 0b1011 != 2 || !composer.skipping)) {
            // All arguments, including the numeric flags, are fixed literals. The banner therefore
            // only redraws when the composer cannot skip.
            AdBanner(
                null,
                AdPlacement.Banner,
                "standings",
                null,
                null,
                false,
                8,
                6,
                composer,
                14156208,
                57,
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
