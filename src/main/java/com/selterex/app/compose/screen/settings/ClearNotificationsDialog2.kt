/*
 * Re-invokes ClearNotificationsDialog with the captured flag and callbacks, exactly as
 * ClearNotificationsDialog1 does, and ignores the Int it receives.
 */
package com.selterex.app.compose.screen.settings

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags

internal class ClearNotificationsDialog2(
    private val showClearNotificationsConfirmation: Boolean,
    private val onConfirm: () -> Unit,
    private val onDismiss: () -> Unit,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override public operator fun invoke(composer: Composer, intValue: Int) {
        // changed or 1 sets only the lowest bit, so a captured 4 becomes 5 before
        // updateChangedFlags sees it.
        ClearNotificationsDialog(showClearNotificationsConfirmation, onConfirm, onDismiss, composer, updateChangedFlags(changed or 1))
    }
}
