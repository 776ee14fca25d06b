/*
 * Wraps a (Boolean) callback as a no-argument action that always passes false.
 */
package com.selterex.app.compose.screen.schedule.components

private class BannerFavoriteTeamsFalseTap(
    private val onTap: (Boolean) -> Unit,
) : () -> Unit {
    override fun invoke() = onTap(false)
}
