/*
 * Forwards a no-argument call to the wrapped onSelectAll callback unchanged.
 */
package com.selterex.app.compose.screen.notification

private class SelectAllLambda(private val onSelectAll: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        onSelectAll()
    }
}
