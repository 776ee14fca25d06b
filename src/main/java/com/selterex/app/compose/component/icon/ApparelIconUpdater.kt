package com.selterex.app.compose.component.icon

import androidx.compose.runtime.Composer
import androidx.compose.runtime.p_2
import androidx.compose.ui.Modifier

// Recomposition updater for ApparelIcon
internal class ApparelIconUpdater(
    private val modifier: Modifier,
    private val apparelUrl: String,
    private val onApparelTap: () -> Unit,
    private val changed: Int,
    private val defaultFlags: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * Re-enters ApparelIcon with the captured arguments. The incoming Int is ignored, and the
     * stored changed flags go through p_2.x with bit 0 set.
     */
    override fun invoke(composer: Composer, unused: Int) {
        ApparelIcon(
            modifier = modifier,
            apparelUrl = apparelUrl,
            onApparelTap = onApparelTap,
            composer = composer,
            changed = p_2.x(changed or 1),
            defaultFlags = defaultFlags,
        )
    }
}
