/*
 * Asks the owner whether a server alert should appear, trying the dialog before the sheet, then
 * waits the alert's configured delay and sends the matching route to callback.
 */
package app.scores

import alerts.alertInfoDialog
import alerts.alertInfoSheet
import com.selterex.app.navigation.Route
import com.selterex.domain.model.schedule.delay

import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.delay

class ServerAlertDispatch(private val owner: ServerAlertProvider, private val callback: (Route) -> Unit) {
    /** True when an alert's route was sent. */
    suspend operator fun invoke(): Boolean {
        if (owner.maybeShowDialog()) {
            val alertDialog = owner.configuration.alertInfoDialog()
            // If there is no dialog alert config or it has no delay, the wait falls back to half a
            // second.
            val alertDelay = alertDialog?.delay ?: 0.5.seconds
            delay(alertDelay)
            callback(Route.Dialog.ServerAlert)
        } else {
            // The sheet is tried only when no dialog is shown; if neither applies, nothing waits
            // and false is returned.
            if (!owner.maybeShowSheet()) return false
            val alertSheet = owner.configuration.alertInfoSheet()
            val alertDelay = alertSheet?.delay ?: 0.5.seconds
            delay(alertDelay)
            callback(Route.Sheet.ServerAlert)
        }
        return true
    }
}
