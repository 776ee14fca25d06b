/*
 * Re-runs NotificationScreen with the captured view model and sheet state and the Composer given
 * at invoke time, the same as NotificationScreenLambda.
 */
package com.selterex.app.compose.screen.notification

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags

internal class NotificationScreenLambda19(
    private val `$viewModel`: NotificationViewModel,
    private val `$modalBottomSheetState`: ModalBottomSheetState,
    private val `$$changed`: Int
) : Function2<Composer?, Int, Unit> {
    /**
     * The Int parameter is unused, and `$$changed` has its lowest bit set, so 6 becomes 7, before
     * updateChangedFlags.
     */
    override fun invoke(composer: Composer?, int: Int) {

        NotificationScreen(viewModel = `$viewModel`, modalBottomSheetState = `$modalBottomSheetState`, composer = composer, `$changed` = updateChangedFlags(`$$changed` or 0x1))
    }
}
