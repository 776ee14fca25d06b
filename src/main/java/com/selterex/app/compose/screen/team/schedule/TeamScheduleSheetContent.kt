/*
 * Three-argument content lambda that shows GameSelector for state.gameOptions when there are any
 * options. Otherwise it emits w0_2.d with a fixed 100 instead.
 */
package com.selterex.app.compose.screen.team.schedule

import androidx.compose.foundation.layout.s_2
import androidx.compose.foundation.layout.w0_2
import androidx.compose.material.y_2
import androidx.compose.runtime.j_2
import kotlin.jvm.internal.Lambda

internal class TeamScheduleSheetContent(
    private val state: TeamScheduleUiState,
    private val sheetState: y_2,
    private val onGameTap: (Int) -> Unit,
) : Lambda<Unit>(3), Function3<s_2, j_2, Int, Unit> {
    override fun invoke(modalLayout: s_2, composer: j_2, changed: Int) {
        // This reads (changed and 0x51) != 16. For example, changed = 17 gives 17 and composes
        // directly, while changed = 16 gives 16 and defers to the B() check.
        if (changed and 0x51 != 16 || !(composer as androidx.compose.runtime.n_2).B()) {
            // Null and empty option lists are treated alike, and both take the fixed-size branch.
            if (state.gameOptions.isNullOrEmpty()) {
                val composerImpl = composer as androidx.compose.runtime.n_2
                composerImpl.U(1685066507)
                androidx.compose.foundation.layout.a_2.c(w0_2.d(androidx.compose.ui.k_2.b, 100), composerImpl)
                composerImpl.t(false)
            } else {
                val composerImpl = composer as androidx.compose.runtime.n_2
                composerImpl.U(1685066576)
                // gameOptions is known to be non-empty here. The sheet state and onGameTap are
                // handed to the selector unchanged.
                GameSelector(
                    selectorOptions = state.gameOptions,
                    sheetState = sheetState,
                    onGameTap = onGameTap,
                    composerImpl,
                    64
                )
                composerImpl.t(false)
            }
        } else {
            (composer as androidx.compose.runtime.n_2).P()
        }
    }
}
