/*
 * Starts a coroutine in the supplied scope that hides the modal bottom sheet, and returns its Job
 * so the caller can wait on or cancel the hide.
 */
package com.selterex.app.compose.screen.schedule.filter

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

private class CloseScreenLaunch(private val modalBottomSheetState: ModalBottomSheetState, private val scope: CoroutineScope) :
    Function0<Job> {
    override fun invoke() = scope.launch { modalBottomSheetState.hide() }
}
