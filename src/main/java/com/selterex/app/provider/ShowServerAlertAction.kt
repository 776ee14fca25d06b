package com.selterex.app.provider

import com.selterex.domain.model.schedule.AlertInfo

/**
 * Opens the alert's button URL (empty when missing) and, when
 * [showCancelButton] is true, clears the displayed alert state.
 */
internal class ShowServerAlertAction(
    private val provider: ServerAlertProvider,
    private val alertInfo: AlertInfo,
    private val showCancelButton: Boolean,
) : () -> Unit {

    override fun invoke() {
        // A null buttonUrl becomes an empty string before opening.
        provider.resourceProvider
            .openUrl(alertInfo.buttonUrl.orEmpty())

        // Without a cancel button, the alert stays displayed after opening.
        if (showCancelButton) {
            provider.alertState.value = null
        }
    }
}
