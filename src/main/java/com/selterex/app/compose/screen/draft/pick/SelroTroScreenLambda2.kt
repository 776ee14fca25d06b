/*
 * Holds SelroTroScreen's captured arguments so it can be called again with them on recomposition.
 */
package com.selterex.app.compose.screen.draft.pick

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import ic.TopBarTitle
import kotlin.jvm.internal.Lambda

// Restart block that recomposes SelroTroScreen with the same arguments.
internal class SelroTroScreenLambda2(
    private val viewModel: SelroTroViewModel,
    private val onTopBarStateChange: (TopBarTitle) -> Unit,
    private val changed: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changedFlags: Int) {
        // Ignores the incoming flags and passes the saved changed value, with bit 1 set, through
        // updateChangedFlags.
        SelroTroScreen(viewModel, onTopBarStateChange, composer, updateChangedFlags(changed or 1))
    }
}
