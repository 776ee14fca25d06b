/*
 * Keeps the multiLine flag, the row content and the changed flags of a TableRow call, and calling
 * invoke with a composer runs TableRow again with them.
 */
package com.selterex.app.compose.component.table

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags

import kotlin.jvm.internal.Lambda

// Restarts TableRow when its scope is recomposed
internal class TableRowLambda(
    private val multiLine: Boolean,
    private val content: Function3<RowScope, Composer, Int, Unit>,
    private val changed: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(`$composer`: Composer, `$changed`: Int) {
        // The content lambda is handed back unchanged, so the replayed row runs the same content
        // as the first call.
        TableComposables.TableRow(multiLine, content, `$composer`, updateChangedFlags(changed or 1))
    }
}
