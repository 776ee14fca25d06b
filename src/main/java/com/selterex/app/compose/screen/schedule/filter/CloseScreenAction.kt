/*
 * Wraps a close callback as a no-argument function that simply forwards each call to it.
 */
package com.selterex.app.compose.screen.schedule.filter

private class CloseScreenAction(private val closeScreen: () -> Unit) : Function0<Unit> {
    override fun invoke() = closeScreen()
}
