/*
 * Forwards a no-argument call to the wrapped onSelectPrevious callback unchanged.
 */
package com.selterex.app.compose.screen.notification

private class SelectPreviousLambda(private val onSelectPrevious: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        onSelectPrevious()
    }
}
