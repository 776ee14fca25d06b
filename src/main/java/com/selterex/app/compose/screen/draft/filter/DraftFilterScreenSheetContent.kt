/*
 * Re-runs DraftFilterSheet with the view model and sheet state captured at construction. Its own
 * changed argument is ignored: the stored flags, with the lowest bit forced on, pass through
 * updateChangedFlags, so each call behaves like the first.
 */
package com.selterex.app.compose.screen.draft.filter

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import kotlin.jvm.internal.Lambda

internal class DraftFilterScreenSheetContent(
    private val viewModel: DraftFilterViewModel,
    private val modalBottomSheetState: ModalBottomSheetState,
    private val changed: Int
) : Lambda<Unit>(2),
    Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, unusedChanged: Int) {
        DraftFilterSheet(
            viewModel = viewModel,
            modalBottomSheetState = modalBottomSheetState,
            composer = composer,
            changed = updateChangedFlags(changed or 1)
        )
    }
}
