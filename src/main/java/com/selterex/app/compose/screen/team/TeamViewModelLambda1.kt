package com.selterex.app.compose.screen.team

import androidx.compose.runtime.Composer
import com.selterex.app.compose.component.ComponentsKt

private object TeamViewModelLambda1 : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // Skips the group when nothing changed and the composer allows skipping.
        if ((flags and 0x0000000b) != 0x00000002 || !composer.skipping) {
            ComponentsKt.EmptyContent(composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
