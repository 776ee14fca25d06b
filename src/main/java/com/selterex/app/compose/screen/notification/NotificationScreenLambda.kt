/*
 * Re-runs NotificationScreen with the view model and sheet state captured at construction and the
 * Composer given at invoke time.
 */
package com.selterex.app.compose.screen.notification

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags

internal class NotificationScreenLambda(
    private val `$viewModel`: NotificationViewModel,
    private val `$modalBottomSheetState`: ModalBottomSheetState,
    private val `$$changed`: Int
) : Function2<Composer?, Int, Unit> {
    /**
     * The Int parameter is unused, and the captured `$$changed` has its lowest bit set, so 2
     * becomes 3, before updateChangedFlags.
     */
    override fun invoke(composer: Composer?, int: Int) {

        NotificationScreen(viewModel = `$viewModel`, modalBottomSheetState = `$modalBottomSheetState`, composer = composer, `$changed` = updateChangedFlags(`$$changed` or 0x1))
    }
}
