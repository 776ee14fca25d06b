package com.selterex.app.compose.component.topbar.component

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

/**
 * Inner content of TopBarIconButton. It passes every captured argument to IconButton (default colors
 * and interaction source).
 */
internal class TopBarIconButtonContent(
    private val onClick: () -> Unit,
    private val modifier: Modifier,
    private val enabled: Boolean,
    private val content: Function2<Composer, Int, Unit>,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // When this skips, IconButton is not called and the earlier output stays.
        if ((changed and 0xB) == 0x2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val button: @Composable () -> Unit = {
                @Suppress("UNCHECKED_CAST")
                IconButton(onClick, modifier, enabled, content = content as @Composable () -> Unit)
            }
            @Suppress("UNCHECKED_CAST")
            (button as (Composer, Int) -> Unit).invoke(composer, 0)
        }
    }
}
