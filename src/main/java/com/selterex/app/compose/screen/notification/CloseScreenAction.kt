/*
 * Hides a modal bottom sheet from a plain callback: hide suspends, so it is launched in the
 * captured scope and that Job is returned.
 */
package com.selterex.app.compose.screen.notification

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

private class CloseScreenAction(
    private val `$scope`: CoroutineScope,
    private val `$modalBottomSheetState`: ModalBottomSheetState
) : Function0<Job> {
    override fun invoke(): Job {
        return `$scope`.launch { `$modalBottomSheetState`.hide() }
    }
}
