/*
 * Wraps `$closeScreen` as a function object that calls it once per invoke.
 */
package com.selterex.app.compose.screen.notification

internal class CloseScreenLambda(
    private val `$closeScreen`: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        `$closeScreen`()
    }
}
