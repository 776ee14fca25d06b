/*
 * Like GameHeaderTapAction1, invoking it reports its stored index to onTeamTap.
 */
package com.selterex.app.compose.screen.game.header

private class GameHeaderTapAction2(
    private val onTeamTap: (Int) -> Unit,
    private val index: Int,
) : Function0<Unit> {
    override fun invoke() {
        onTeamTap(index)
    }
}
