/*
 * Calls GameSelector again with the captured options, sheet state and game tap handler, plus the
 * composer supplied at call time. The captured changed value is forwarded with its lowest bit set,
 * so 4 becomes 5.
 */
package com.selterex.app.compose.screen.team.schedule

import androidx.compose.material.y_2
import androidx.compose.runtime.j_2
import kotlin.jvm.internal.Lambda

internal class GameSelectorComposable(
    private val selectorOptions: ae.b_2<GameOption>,
    private val sheetState: y_2,
    private val onGameTap: (Int) -> Unit,
    private val changed: Int
) : Lambda<Unit>(2), Function2<j_2, Int, Unit> {
    override fun invoke(composer: j_2, flags: Int) {
        GameSelector(selectorOptions, sheetState, onGameTap, composer, androidx.compose.runtime.p_2.x(0b0001 or changed))
    }
}
