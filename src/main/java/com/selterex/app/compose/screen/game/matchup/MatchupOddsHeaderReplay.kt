// updateChangedFlags is internal to the Compose runtime
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.selterex.app.compose.screen.game.matchup

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/**
 * Re-runs MatchupOddsHeader, which takes no state, so the only data kept is the saved flags.
 */
internal class MatchupOddsHeaderReplay(
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, unused: Int) {
        // The Int parameter is ignored, and only the stored flags, with the lowest bit set, reach
        // the call.
        MatchupComposables.MatchupOddsHeader(composer, updateChangedFlags(changed or 0x01))
    }
}
