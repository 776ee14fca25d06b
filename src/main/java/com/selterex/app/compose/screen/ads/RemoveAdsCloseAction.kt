/*
 * Wraps onClose as a callback that forwards each invocation unchanged.
 */
package com.selterex.app.compose.screen.ads

private class RemoveAdsCloseAction(private val onClose: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClose()
    }
}
