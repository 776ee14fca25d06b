/*
 * Tap handler for one game option. It starts a coroutine on the given scope that first calls
 * sheetState.c() and only then reports the option's gameId.
 */
package com.selterex.app.compose.screen.team.schedule

import androidx.compose.material.y_2
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class GameSelectorOptionTap(
    private val scope: CoroutineScope,
    private val sheetState: y_2,
    private val onGameTap: (Int) -> Unit,
    private val option: GameOption
) : () -> Unit, Lambda<Unit>(0) {

    override fun invoke() {
        scope.launch {
            sheetState.c()
            // Reached only after sheetState.c() has returned. If that call throws, or the scope is
            // cancelled before the coroutine runs, onGameTap is never called.
            onGameTap(option.gameId)
        }
    }
}
