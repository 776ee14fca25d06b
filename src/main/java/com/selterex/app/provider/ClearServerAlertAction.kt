/*
 * Clears the server alert state to null, hiding any displayed alert.
 */
package com.selterex.app.provider

internal class ClearServerAlertAction(
    private val provider: ServerAlertProvider,
) : () -> Unit {

    override fun invoke() {
        provider.alertState.value = null
    }
}
