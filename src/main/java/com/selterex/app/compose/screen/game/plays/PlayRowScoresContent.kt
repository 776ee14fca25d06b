/*
 * Captures the arguments of one PlayRowScores call so it can be replayed later; invoke runs that
 * RowScope extension again on the saved receiver, with the Composer it is given.
 */
package com.selterex.app.compose.screen.game.plays

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags

internal class PlayRowScoresContent(
    private val rowScope: RowScope,
    private val awayScore: Int,
    private val homeScore: Int,
    private val awayName: String,
    private val homeName: String,
    private val homeTeamScored: Boolean,
    private val changed: Int
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        rowScope.PlayRowScores(
            awayScore = awayScore,
            homeScore = homeScore,
            awayName = awayName,
            homeName = homeName,
            homeTeamScored =homeTeamScored,
            composer = composer,
            changed = updateChangedFlags(this.changed or 1)
        )
    }
}
