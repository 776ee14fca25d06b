/*
 * Re-invokes ClearNotificationsDialog with the confirmation flag and both callbacks captured at
 * construction, and ignores the Int it receives.
 */
package com.selterex.app.compose.screen.settings

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags

internal class ClearNotificationsDialog1(
    private val showClearNotificationsConfirmation: Boolean,
    private val onConfirm: () -> Unit,
    private val onDismiss: () -> Unit,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override public operator fun invoke(composer: Composer, intValue: Int) {
        // Only the low bit of the captured changed value is forced on before updateChangedFlags,
        // so 0 goes in as 1 and 6 as 7.
        ClearNotificationsDialog(showClearNotificationsConfirmation, onConfirm, onDismiss, composer, updateChangedFlags(changed or 1))
    }
}
