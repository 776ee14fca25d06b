/*
 * Holds a column scope, pick details and flags so SelroTroContent can be called again with them on
 * recomposition.
 */
package com.selterex.app.compose.screen.draft.pick

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import kotlin.jvm.internal.Lambda

// Restart block that recomposes the pick content with the same arguments.
internal class SelroTroScreenLambda4(
    private val columnScope: ColumnScope,
    private val pick: SelroTroDetails,
    private val changed: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changedFlags: Int) {
        // Extension call on the captured scope; the incoming flags are ignored and changed gets
        // bit 1 set.
        columnScope.SelroTroContent(pick, composer, updateChangedFlags(changed or 1))
    }
}
