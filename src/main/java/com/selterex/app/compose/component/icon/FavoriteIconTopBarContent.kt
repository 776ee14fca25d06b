package com.selterex.app.compose.component.icon

import androidx.compose.foundation.layout.w0_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.k_2
import ic.FavoriteState

// FavoriteIconTopBar content lambda
// Delegates to FavoriteIconBase with inTopBar=true
internal class FavoriteIconTopBarContent(
    private val state: FavoriteState,
    private val onTeamFavoriteTap: () -> Unit,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        if ((flags and 11) == 2 && (composer as ComposerImpl).B()) {
            composer.P()
            return
        }
        // This uses 28, while the apparel top bar uses 25. FavoriteIconBase always gets inTopBar =
        // true and a fixed changed of 432.
        val modifier = w0_2.h(k_2.b, 28)
        FavoriteIconBase(
            state = state,
            modifier = modifier,
            inTopBar = true,
            onFavoriteTeamTap = onTeamFavoriteTap,
            composer = composer,
            changed = 432,
        )
    }
}
