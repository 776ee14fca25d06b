/*
 * Wraps the favorite tap callback as a plain no-argument function.
 */
package com.selterex.app.compose.component.icon

// FavoriteIconBase tap delegation
internal class FavoriteIconBaseTap(
    private val onFavoriteTeamTap: () -> Unit,
) : Function0<Unit> {
    override fun invoke() = onFavoriteTeamTap()
}
