/*
 * Re-runs DraftFilterSheetContent with the state and callbacks captured at construction. The
 * incoming flags are ignored; the captured flags, with their lowest bit set, go through
 * updateChangedFlags instead.
 */
package com.selterex.app.compose.screen.draft.filter

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import kotlin.jvm.internal.Lambda

internal class DraftFilterScreenSheetBody(
    private val state: DraftFilterState,
    private val onClose: Function0<Unit>,
    private val onClear: Function0<Unit>,
    private val changed: Int
) : Lambda<Unit>(2),
    Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, unusedChanged: Int) {
        DraftFilterSheetContent(
            state = state,
            onClose = onClose,
            onClear = onClear,
            composer = composer,
            changed = updateChangedFlags(changed or 1)
        )
    }
}
