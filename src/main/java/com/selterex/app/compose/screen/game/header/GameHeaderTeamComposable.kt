/*
 * Holds a modifier, team header info and two flags, and renders GameHeaderTeam on each invocation,
 * forwarding accommodateLargeNames and collapsed unchanged.
 */
package com.selterex.app.compose.screen.game.header

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.selterex.app.model.TeamHeaderInfo

private class GameHeaderTeamComposable(
    private val modifier: Modifier,
    private val info: TeamHeaderInfo,
    private val accommodateLargeNames: Boolean,
    private val collapsed: Boolean,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        GameHeaderTeam(modifier, info, accommodateLargeNames, collapsed)
    }
}
