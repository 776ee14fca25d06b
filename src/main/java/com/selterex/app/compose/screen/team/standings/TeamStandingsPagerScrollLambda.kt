/*
 * Turns an o_2 value into a pager scroll. Its a field, together with the captured pager state and
 * scope, is handed to PagerScrollHelper.scrollPager.
 */
package com.selterex.app.compose.screen.team.standings

import androidx.compose.foundation.pager.v
import com.selterex.app.compose.component.pager.PagerScrollHelper
import kotlinx.coroutines.w
import kotlin.jvm.internal.Lambda
import v0.o_2

internal class TeamStandingsPagerScrollLambda(
    private val pagerState: v,
    private val scope: w,
) : Lambda(1), (o_2) -> Unit {
    override fun invoke(offset: o_2) {
        PagerScrollHelper.scrollPager(pagerState, offset.a, scope)
    }
}
