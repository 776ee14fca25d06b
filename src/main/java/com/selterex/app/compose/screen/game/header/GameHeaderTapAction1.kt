/*
 * A no-argument action that calls onTeamTap with the index fixed when it was built.
 */
package com.selterex.app.compose.screen.game.header

private class GameHeaderTapAction1(
    private val onTeamTap: (Int) -> Unit,
    private val index: Int,
) : Function0<Unit> {
    override fun invoke() {
        onTeamTap(index)
    }
}
