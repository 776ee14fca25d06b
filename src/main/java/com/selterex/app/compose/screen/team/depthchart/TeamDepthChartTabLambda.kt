/*
 * Calls TeamDepthChartTab again with the held view model and the held (LazyListScope) -> Unit
 * function. It forwards the stored changed flags through updateChangedFlags with their lowest bit
 * set, and passes the stored default mask on unchanged.
 */
package com.selterex.app.compose.screen.team.depthchart

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import kotlin.jvm.internal.Lambda

internal class TeamDepthChartTabLambda(
    teamDepthChartViewModel: TeamDepthChartViewModel,
    function1: (LazyListScope) -> Unit,
    i: Int,
    i10: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    @JvmField
    val `$$changed`: Int = i

    /**
     * This value goes to TeamDepthChartTab as is, unlike the changed flags, which get bit 0 forced
     * on.
     */
    @JvmField
    val `$$default`: Int = i10

    @JvmField
    val `$onScroll`: (LazyListScope) -> Unit = function1

    @JvmField
    val `$viewModel`: TeamDepthChartViewModel = teamDepthChartViewModel

    override fun invoke(composer: Composer, num: Int) {
        TeamDepthChartTab(`$viewModel`, `$onScroll`, composer, updateChangedFlags(`$$changed` or 1), `$$default`)
    }
}
