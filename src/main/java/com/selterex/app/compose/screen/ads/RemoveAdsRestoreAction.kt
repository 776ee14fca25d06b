/*
 * Wraps onRestoreTap as a callback that forwards every invocation unchanged.
 */
package com.selterex.app.compose.screen.ads

private class RemoveAdsRestoreAction(private val onRestoreTap: () -> Unit) : () -> Unit {
    override fun invoke() {
        onRestoreTap()
    }
}
