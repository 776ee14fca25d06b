package com.selterex.app.compose.screen.teamlist

/**
 * Binds one row's item so a favorite click reports its team id.
 */
internal class TeamViewFavoriteTap(
    private val onTeamFavoriteTap: (Int) -> Unit,
    private val item: TeamItem
) : () -> Unit {
    override operator fun invoke() {
        onTeamFavoriteTap(item.id)
    }
}
