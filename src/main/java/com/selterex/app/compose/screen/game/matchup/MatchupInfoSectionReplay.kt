// updateChangedFlags is internal to the Compose runtime
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.selterex.app.compose.screen.game.matchup

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class MatchupInfoSectionReplay(
    private val state: MatchupTeamHeaderItem,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, unused: Int) {
        // The composer comes from the caller and the item comes from construction. The passed Int
        // is ignored in favour of the saved flags with the lowest bit set.
        MatchupComposables.MatchupInfoSection(state, composer, updateChangedFlags(changed or 0x01))
    }
}
