package com.selterex.app.compose.component.topbar

import androidx.compose.runtime.Composer
import com.selterex.app.compose.component.topbar.component.TopBarButtons
import kotlin.jvm.internal.Lambda

internal class GameTopBarNavigation(
    private val onBackTap: () -> Unit,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // The back button is skipped only when changed masked with 0xb equals 2 and the composer is
        // skipping.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            TopBarButtons.TopBarBackIconButton(onBackTap, composer, 0)
        }
    }
}
