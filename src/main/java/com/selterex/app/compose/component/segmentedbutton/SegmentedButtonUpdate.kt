/*
 * Restart lambda for SegmentedButton. It calls SegmentedButton again with every captured argument
 * and the same default mask. The stored changed mask gets its lowest bit set and is passed through
 * updateChangedFlags. The lambda's own changed parameter is not used.
 */
package com.selterex.app.compose.component.segmentedbutton

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import kotlin.jvm.internal.Lambda

internal class SegmentedButtonUpdate(val `$modifier`: Modifier, val `$state`: SegmentedButtonState, val `$onItemSelection`: (Int) -> Unit, val `$inTopBar`: Boolean, val `$color`: Color?, val `$$changed`: Int, val `$$default`: Int) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        SegmentedButton(
            `$modifier`,
            `$state`,
            `$onItemSelection`,
            `$inTopBar`,
            `$color`,
            composer,
            updateChangedFlags(`$$changed` or 1),
            `$$default`,
        )
    }
}
