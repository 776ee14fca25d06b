/*
 * Captures the view model, the bottom sheet state and change flags so ScheduleFilterScreen can be
 * called again later. The Int it receives is ignored, and the stored flags pass through
 * updateChangedFlags with the lowest bit set.
 */
package com.selterex.app.compose.screen.schedule.filter

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags

private class ScheduleFilterScreenComposable(private val viewModel: ScheduleFilterViewModel, private val modalBottomSheetState: ModalBottomSheetState, private val changed: Int) :
    Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, ignored: Int) {
        ScheduleFilterScreen(
            viewModel = viewModel, modalBottomSheetState = modalBottomSheetState, composer = composer, changed = updateChangedFlags(changed or 1)
        )
    }
}
