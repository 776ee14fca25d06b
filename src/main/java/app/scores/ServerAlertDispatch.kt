package app.scores

import com.selterex.app.navigation.Route
import com.selterex.domain.model.schedule.getDelay

import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.delay

class ServerAlertDispatch(private val owner: ServerAlertProvider, private val callback: (Route) -> Unit) {
    suspend operator fun invoke() {
        // The dialog wins over the sheet, and at most one alert is dispatched per call.
        if (owner.shouldShowDialog()) {
            val alertDialog = owner.configuration.loadDialog()
            // With no dialog config, the wait falls back to half a second.
            val alertDelay = alertDialog?.let { getDelay(it) } ?: 0.5.seconds
            // If the coroutine is cancelled during the wait, the callback never fires.
            delay(alertDelay)
            callback(Route.Dialog.ServerAlert)
        } else {
            if (!owner.shouldShowSheet()) return
            val alertSheet = owner.configuration.loadSheet()
            val alertDelay = alertSheet?.let { getDelay(it) } ?: 0.5.seconds
            delay(alertDelay)
            callback(Route.Sheet.ServerAlert)
        }
    }
}
