/*
 * Forwards a no-argument call to the wrapped onTextLinkTap callback unchanged.
 */
package com.selterex.app.compose.screen.notification

private class ToggleRowTextLinkLambda(private val onTextLinkTap: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        onTextLinkTap()
    }
}
