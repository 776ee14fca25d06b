package com.selterex.app.compose.component.topbar

import androidx.compose.runtime.Composer
import androidx.compose.runtime.n_2
import kotlin.jvm.internal.Lambda

/**
 * Emits no content. The only possible work is the P() call under the flags check.
 */
internal object TopBarContent : Lambda<Unit>(2), (Composer, Int) -> Unit {

    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        if ((changed and 0xb) == 2) {
            val composerImpl = composer as n_2
            if (composerImpl.B()) {
                composerImpl.P()
            }
        }
    }
}
