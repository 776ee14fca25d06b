/*
 * Forwards a no-argument call to the wrapped onClearAll callback unchanged.
 */
package com.selterex.app.compose.screen.notification

private class ClearAllLambda(private val onClearAll: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        onClearAll()
    }
}
