/*
 * Re-invokes RowBox with the captured modifier and the same row content lambda on every call, and
 * ignores the Int it receives.
 */
package com.selterex.app.compose.screen.settings

import androidx.compose.foundation.layout.o_2
import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.Modifier

private class RowBox2(
    private val modifier: Modifier,
    private val content: (o_2, Composer, Int) -> Unit,
    private val changed: Int,
    private val default: Int,
) : (Composer, Int) -> Unit {
    override public operator fun invoke(composer: Composer, intValue: Int) {
        // changed or 1 goes through updateChangedFlags, while default is passed as captured, after
        // the flags.
        RowBox(modifier, content, composer, updateChangedFlags(changed or 1), default)
    }
}
