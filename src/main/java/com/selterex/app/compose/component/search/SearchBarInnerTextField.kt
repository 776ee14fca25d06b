/*
 * Decoration box for the search text field. It overlays a grey "Search" placeholder on the
 * editable field while the captured SearchState's query is empty.
 */
package com.selterex.app.compose.component.search

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import kotlin.jvm.internal.Lambda

internal class SearchBarInnerTextField(val `$state`: SearchState) : Lambda<Unit>(3), Function3<@Composable () -> Unit, Composer, Int, Unit> {

    override fun invoke(innerTextField: @Composable () -> Unit, composer: Composer, changed: Int) {
        var changed = changed
        // When the caller leaves the field's change bits at 0, they are computed here: 4 if the
        // composer sees a different innerTextField, 2 if it is the same one.
        if (changed and 0x0000000e == 0) {
            changed = changed or (if (composer.changed(innerTextField)) 0x00000004 else 0x00000002)
        }
        if ((changed and 0x0000005b) == 0x00000012 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val field: @Composable () -> Unit = { Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopStart,
            ) {
                // Box stacks its children in order, so the placeholder lies under the field drawn
                // next. It disappears as soon as query is non-empty.
                if (`$state`.query.isEmpty()) {
                    Text(
                        text = "Search",
                        color = Color.Gray,
                        fontSize = 16.sp,
                    )
                }
                innerTextField()
            } }
            @Suppress("UNCHECKED_CAST")
            (field as (Composer, Int) -> Unit).invoke(composer, 0)
        }
    }
}
