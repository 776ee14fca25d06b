/*
 * Calls DepthChartHeader again for the held label item with the given composer. It passes the
 * stored flags through updateChangedFlags with their lowest bit set, and ignores the int argument
 * of invoke.
 */
package com.selterex.app.compose.screen.team.depthchart

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import kotlin.jvm.internal.Lambda

internal class DepthChartHeaderLambda(depthChartLabelItem: DepthChartLabelItem, i: Int) :
    Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    @JvmField
    val `$$changed`: Int = i

    @JvmField
    val `$state`: DepthChartLabelItem = depthChartLabelItem

    override fun invoke(composer: Composer, num: Int) {
        DepthChartHeader(`$state`, composer, updateChangedFlags(`$$changed` or 1))
    }
}
