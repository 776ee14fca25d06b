package com.selterex.app.compose.component.topbar.component

import androidx.compose.material3.d_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

/**
 * Inner content of TopBarIconButton. It passes every captured argument, plus two nulls, to d_2.d.
 */
internal class TopBarIconButtonContent(
    private val onClick: () -> Unit,
    private val modifier: Modifier,
    private val enabled: Boolean,
    private val content: Function2<Composer, Int, Unit>,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // When this skips, d_2.d is not called and the earlier output stays.
        if ((changed and 0xB) == 0x2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            d_2.d(onClick, modifier, enabled, null, null, content, composer, 0x0, 0x18)
        }
    }
}
