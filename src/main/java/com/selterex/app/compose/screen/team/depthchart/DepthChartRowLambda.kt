/*
 * Calls DepthChartRow again for the held player item and headshot flag. It passes the stored flags
 * through updateChangedFlags with their lowest bit set, and ignores the int argument of invoke.
 */
package com.selterex.app.compose.screen.team.depthchart

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import kotlin.jvm.internal.Lambda

internal class DepthChartRowLambda(depthChartPlayerItem: DepthChartPlayerItem, z10: Boolean, i: Int) :
    Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    @JvmField
    val `$$changed`: Int = i

    @JvmField
    val `$state`: DepthChartPlayerItem = depthChartPlayerItem

    @JvmField
    val `$showHeadshots`: Boolean = z10

    override fun invoke(composer: Composer, num: Int) {
        DepthChartRow(`$state`, `$showHeadshots`, composer, updateChangedFlags(`$$changed` or 1))
    }
}
