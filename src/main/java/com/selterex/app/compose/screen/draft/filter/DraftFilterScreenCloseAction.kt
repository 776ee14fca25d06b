/*
 * Hides the modal bottom sheet without blocking the caller. Each invoke launches a coroutine in
 * scope that suspends on hide(), and returns the launched Job at once instead of waiting for the
 * animation.
 */
package com.selterex.app.compose.screen.draft.filter

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Lambda

internal class DraftFilterScreenCloseAction(
    private val modalBottomSheetState: ModalBottomSheetState,
    private val scope: CoroutineScope
) : Lambda<Any?>(0),
    Function0<Any?> {
    override fun invoke(): Any? {
        return scope.launch {
            modalBottomSheetState.hide()
        }
    }
}
