/*
 * Re-invokes LabelText with the captured changed, default, modifier and label, in LabelText's own
 * argument order: flags first, composer third, label last.
 */
package com.selterex.app.compose.screen.settings

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.Modifier

private class LabelText1(
    private val changed: Int,
    private val default: Int,
    private val modifier: Modifier,
    private val label: String,
) : (Composer, Int) -> Unit {
    override public operator fun invoke(composer: Composer, intValue: Int) {
        // Only changed has its low bit set; default passes through untouched.
        LabelText(updateChangedFlags(changed or 1), default, composer, modifier, label)
    }
}
