/*
 * Re-runs one ToggleLabel call with the captured modifier, label, Long color and default mask,
 * using the Composer given at invoke time.
 */
package com.selterex.app.compose.screen.notification

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.Modifier

internal class ToggleLabelLambda(
    private val `$modifier`: Modifier,
    private val `$label`: String,
    private val `$color`: Long,
    private val `$$changed`: Int,
    private val `$$default`: Int
) : Function2<Composer?, Int, Unit> {
    /**
     * The Int argument is ignored; `$$changed` gets its lowest bit set, so 8 becomes 9, before
     * updateChangedFlags, while `$$default` is passed unchanged.
     */
    override fun invoke(composer: Composer?, int: Int) {

        ToggleLabel(
            modifier = `$modifier`,
            label = `$label`,
            color = `$color`,
            composer = composer,
            `$changed` = updateChangedFlags(`$$changed` or 0x1),
            `default` = `$$default`
        )
    }
}
