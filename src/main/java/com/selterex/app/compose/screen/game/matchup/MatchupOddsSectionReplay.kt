// updateChangedFlags is internal to the Compose runtime
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.selterex.app.compose.screen.game.matchup

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class MatchupOddsSectionReplay(
    private val state: MatchupTitleItem,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * Re-runs MatchupOddsSection for the stored title item on whatever composer is passed, always
     * using the saved flags with the lowest bit set.
     */
    override fun invoke(composer: Composer, unused: Int) {
        MatchupComposables.MatchupOddsSection(state, composer, updateChangedFlags(changed or 0x01))
    }
}
