/*
 * Re-runs one OptionRow call with the captured modifier, option and selected flag and the Composer
 * given at invoke time.
 */
package com.selterex.app.compose.screen.notification

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.Modifier
import com.selterex.app.compose.screen.notification.NotificationState.GameStartOption

private class OptionRowLambda(
    private val `$modifier`: Modifier,
    private val `$option`: GameStartOption,
    private val `$selected`: Boolean,
    private val `$$changed`: Int
) : Function2<Composer?, Int, Unit> {
    /**
     * The Int argument is ignored, and the captured `$$changed` has its lowest bit set before
     * updateChangedFlags, so 0 becomes 1 and 1 stays 1; the modifier, option and selection pass
     * through unchanged.
     */
    override fun invoke(composer: Composer?, int: Int) {
        OptionRow(
            modifier = `$modifier`,
            option = `$option`,
            selected = `$selected`,
            composer = composer,
            `$changed` = updateChangedFlags(`$$changed` or 0x1)
        )
    }
}
