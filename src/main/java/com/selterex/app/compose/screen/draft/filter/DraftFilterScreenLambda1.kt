/*
 * Draws one horizontal divider in the theme's divider colour as a lazy-list item. It skips when
 * the changed bits show nothing new and the composer can skip; otherwise it builds the divider and
 * runs it with the current composer and zero changed flags.
 */
package com.selterex.app.compose.screen.draft.filter

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import com.selterex.app.compose.theme.AppThemeLocal
import kotlin.jvm.internal.Lambda

@OptIn(InternalComposeApi::class)
internal class DraftFilterScreenLambda1 :
    Lambda<Unit>(3),
    Function3<LazyItemScope, Composer?, Int, Unit> {
    override fun invoke(item: LazyItemScope, composer: Composer?, changed: Int) {
        if (changed and 0x51 == 0x10 && composer!!.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The colour is read from AppThemeLocal.current each time this runs, so a theme change
            // reaches it on recomposition.
            val divider: @Composable () -> Unit = { HorizontalDivider(color = AppThemeLocal.current.dividerColor) }
            @Suppress("UNCHECKED_CAST")
            (divider as (Composer, Int) -> Unit).invoke(composer!!, 0)
        }
    }

    companion object {
        /**
         * Holds no state, so one instance can serve every divider.
         */
        val instance: DraftFilterScreenLambda1 = DraftFilterScreenLambda1()
    }
}
