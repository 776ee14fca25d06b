/*
 * Re-runs one TimeDialog call with the captured NotificationState.GameStartOption items, the
 * current selection and both callbacks, using the Composer given at invoke time.
 */
package com.selterex.app.compose.screen.notification

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import com.selterex.app.compose.screen.notification.NotificationState.GameStartOption
import collections.FilterItems

private class TimeDialogDismissLambda(
    private val `$options`: FilterItems<GameStartOption>,
    private val `$selectedOption`: GameStartOption,
    private val `$onDismiss`: () -> Unit,
    private val `$onOptionTap`: (GameStartOption) -> Unit,
    private val `$$changed`: Int
) : Function2<Composer?, Int, Unit> {
    /**
     * The Int argument is ignored, and `$$changed` gets its lowest bit set, so 0 becomes 1, before
     * updateChangedFlags; the options list, selection and both callbacks are passed as they were
     * captured.
     */
    override fun invoke(composer: Composer?, int: Int) {
        TimeDialog(
            options = `$options`,
            selectedOption = `$selectedOption`,
            onDismiss = `$onDismiss`,
            onOptionTap = `$onOptionTap`,
            composer = composer,
            `$changed` = updateChangedFlags(`$$changed` or 0x1)
        )
    }
}
