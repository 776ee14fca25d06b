package com.selterex.app.compose.component.icon

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.theme.LocalAppActionIndication

// ApparelIconTopBar container content
// Provides the app's action ripple and calls ApparelIconBase with inTopBar=true
internal class ApparelIconTopBarContent(
    private val apparelUrl: String,
    private val onApparelTap: () -> Unit,
) : Function3<BoxScope, Composer, Int, Unit> {
    @OptIn(ExperimentalMaterial3Api::class)
    override fun invoke(scope: BoxScope, composer: Composer, flags: Int) {
        // Mask 81 is binary 1010001. The early return needs the masked value to be exactly 16 and
        // the composer to be skipping.
        if ((flags and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // The ripple local receives the program's top bar action ripple. ApparelIconBase always
        // gets inTopBar = true, a 25 dp size and a fixed changed of 54.
        val content: @Composable () -> Unit = {
            CompositionLocalProvider(LocalRippleConfiguration provides LocalAppActionIndication.current) {
                ApparelIconBase(
                    modifier = Modifier.size(25.dp),
                    inTopBar = true,
                    apparelUrl = apparelUrl,
                    onApparelTap = onApparelTap,
                    composer = currentComposer,
                    changed = 54,
                )
            }
        }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}
