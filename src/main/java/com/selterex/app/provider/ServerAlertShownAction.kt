package com.selterex.app.provider

import com.selterex.app.attribution.AttributionTracker
import com.selterex.domain.model.schedule.AlertInfo

/**
 * Invoked when the alert content is shown to the user.
 * Records the alert as seen and fires the `server_alert_shown` attribution event.
 */
internal class ServerAlertShownAction(
    private val alertInfo: AlertInfo,
    private val provider: ServerAlertProvider,
) : () -> Unit {

    override fun invoke() {
        // Alerts without an id are not recorded as dismissed, but the event still fires.
        alertInfo.id?.let(provider.dismissedAlerts::dismiss)
        (provider.attributionTracker as AttributionTracker).track("server_alert_shown", null)
    }
}
