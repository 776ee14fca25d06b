/*
 * Re-runs ScreenStatusBarColor with the color and the two screen callbacks stored at construction,
 * for a caller that supplies only a composer and an Int.
 */
package com.selterex.app.compose.component.topbar

import androidx.compose.runtime.j_2
import androidx.compose.runtime.p_2

import kotlin.jvm.internal.Lambda

internal class ScreenStatusBarColorComposable(
    private val color: Long,
    private val onScreenCreated: () -> Unit,
    private val onScreenDestroyed: () -> Unit,
    private val changed: Int,
) : Lambda<Unit>(2), (j_2, Int) -> Unit {
    override fun invoke(composer: j_2, flags: Int) {
        // The incoming flags are ignored; the stored changed value gets its lowest bit set first,
        // so 4 becomes 5.
        ScreenStatusBarColor(color, onScreenCreated, onScreenDestroyed, composer, p_2.x(changed or 1))
    }
}
