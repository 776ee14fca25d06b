/*
 * Stateless list-item content that draws TableComposables.TableSpacer; one shared instance is kept
 * in INSTANCE, so every caller reuses the same object.
 */
package com.selterex.app.compose.screen.team.depthchart

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.selterex.app.compose.component.table.TableComposables
import kotlin.jvm.internal.Lambda

internal class TeamDepthChartTabLambda1 : Lambda<Unit>(3), Function3<LazyItemScope, Composer, Int, Unit> {

    override fun invoke(lazyItemScope: LazyItemScope, composer: Composer, i: Int) {
        // Skips the group when the flags masked by 81 equal exactly 16 and the composer is
        // skipping; for i = 16 it skips, and for i = 0 it draws.
        if ((i and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            TableComposables.TableSpacer(composer, 0)
        }
    }

    companion object {
        @JvmField
        val INSTANCE = TeamDepthChartTabLambda1()
    }
}
