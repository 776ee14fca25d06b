package com.selterex.app.compose.component.icon

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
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
     * stored changed flags go through updateChangedFlags with bit 0 set.
     */
    override fun invoke(composer: Composer, unused: Int) {
        ApparelIcon(
            modifier = modifier,
            apparelUrl = apparelUrl,
            onApparelTap = onApparelTap,
            composer = composer,
            changed = updateChangedFlags(changed or 1),
            defaultFlags = defaultFlags,
        )
    }
}
