package com.selterex.app.compose.screen.teamlist

/**
 * Binds one row's item so a no-argument click reports its team id.
 */
internal class TeamViewTeamTap(
    private val onTeamTap: (Int) -> Unit,
    private val item: TeamItem
) : () -> Unit {
    override operator fun invoke() {
        onTeamTap(item.id)
    }
}
