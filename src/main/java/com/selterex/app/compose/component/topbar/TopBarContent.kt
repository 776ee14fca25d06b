package com.selterex.app.compose.component.topbar

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

/**
 * Emits no content. The only possible work is the skipToGroupEnd() call under the flags check.
 */
internal object TopBarContent : Lambda<Unit>(2), (Composer, Int) -> Unit {

    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        if ((changed and 0xb) == 2) {
            if (composer.skipping) {
                composer.skipToGroupEnd()
            }
        }
    }
}
