/*
 * Zero-argument handler that launches sheetState.c() on the captured scope. Because launch returns
 * at once, invoke does not wait for that call to finish.
 */
package com.selterex.app.compose.screen.team.schedule

import androidx.compose.material.y_2
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class GameSelectorSheetOpen(
    private val sheetState: y_2,
    private val scope: CoroutineScope
) : () -> Unit, Lambda<Unit>(0) {
    override fun invoke() {
        scope.launch {
            sheetState.c()
        }
    }
}
