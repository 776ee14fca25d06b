/*
 * Wraps a (Boolean) callback as a no-argument action that always passes true.
 */
package com.selterex.app.compose.screen.schedule.components

private class BannerFavoriteTeamsTrueTap(
    private val onTap: (Boolean) -> Unit,
) : () -> Unit {
    override fun invoke() = onTap(true)
}
