package com.selterex.app.compose.component.topbar

import androidx.compose.runtime.Composer
import androidx.compose.runtime.n_2
import com.selterex.app.compose.component.topbar.component.BackButton
import kotlin.jvm.internal.Lambda

internal class GameTopBarNavigation(
    private val onBackTap: () -> Unit,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // BackButton is skipped only when changed masked with 0xb equals 2 and B() returns true.
        if ((changed and 0xb) == 2 && (composer as n_2).B()) {
            (composer as n_2).P()
        } else {
            BackButton(onBackTap, composer, 0)
        }
    }
}
