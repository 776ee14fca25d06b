/*
 * Handles a permission answer: clears permissionPending, then launches doSave if granted or
 * permissionRequested if not, and closes the screen in both cases.
 */
package com.selterex.app.compose.screen.notification

import kotlinx.coroutines.launch

internal class LauncherResultLambda(
    private val `$viewModel`: NotificationViewModel,
    private val `$closeScreen`: () -> Unit
) : Function1<Boolean, Unit> {
    override fun invoke(granted: Boolean) {
        // Writes only when the flag is set, so an already clear state is not replaced.
        if (`$viewModel`.mutableState.value.permissionPending) {
            `$viewModel`.mutableState.value =
                `$viewModel`.state.value.copy(permissionPending = false)
        }

        if (granted) {
            `$viewModel`.backgroundScope.launch { `$viewModel`.doSave() }
        } else {
            `$viewModel`.backgroundScope.launch { `$viewModel`.permissionRequested() }
        }

        // Called right after launching, so the screen closes without waiting for the background
        // work.
        `$closeScreen`()
    }
}
