package com.selterex.app.compose.component.icon

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.Modifier

// Recomposition updater for ApparelIconBase
internal class ApparelIconBaseRecomposer(
    private val modifier: Modifier,
    private val inTopBar: Boolean,
    private val apparelUrl: String,
    private val onApparelTap: () -> Unit,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * This does the same as ApparelIconBaseUpdater: it ignores the incoming Int and passes changed
     * through updateChangedFlags with bit 0 set.
     */
    override fun invoke(composer: Composer, unused: Int) {
        ApparelIconBase(
            modifier = modifier,
            inTopBar = inTopBar,
            apparelUrl = apparelUrl,
            onApparelTap = onApparelTap,
            composer = composer,
            changed = updateChangedFlags(changed or 1),
        )
    }
}
