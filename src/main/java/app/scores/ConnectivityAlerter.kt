/*
 * Publishes snackbar messages to collectors of eventFlow. Each message is built from a string
 * resource or from raw text. The offline notice stays up indefinitely with a dismiss action and is
 * limited by a one-minute throttle. Other messages use SnackbarState defaults.
 */
package app.scores

import androidx.annotation.StringRes
import androidx.compose.material3.SnackbarDuration
import com.sports.schedules.football.ncaa.R
import app.events.ThrottledSource
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class ConnectivityAlerter(
  private val connectivityObserver: ConnectivityObserver,
  private val resources: AppStrings,
) {
  /**
   * Sets the one-minute window that limits how often the offline notice is emitted.
   */
  private val throttle = ThrottledSource(1.toDuration(DurationUnit.MINUTES))

  /**
   * With default settings there is no replay or buffer: emit suspends until every subscriber has
   * taken the message, and a message sent with no collector is dropped.
   */
  private val events = MutableSharedFlow<SnackbarState>()
  val eventFlow = events.asSharedFlow()

  suspend fun showNoInternetIfOffline() {
    if (!connectivityObserver.isConnected) {
      if (throttle.isExpired("")) {
        // The time is recorded before emitting, so a second call made while this emit is suspended
        // is already throttled.
        throttle.recordTime("")

        sendMessage(
          SnackbarState(
            resources.getFormattedString(R.string.no_internet_connection),
            SnackbarDuration.Indefinite,
            resources.getFormattedString(R.string.dismiss),
            null,
          )
        )
      }
    }
  }

  /** Shows the general error message, then runs [andThen] (e.g. the network check). */
  suspend fun showGeneralError(andThen: suspend () -> Unit) {
    showMessageResource(R.string.general_error)
    andThen()
  }

  /** Asks the user to check the network connection. */
  suspend fun showNetworkCheckToast() {
    showMessageResource(R.string.check_network_connection)
  }

  suspend fun showMessageResource(@StringRes message: Int) {
    sendMessage(SnackbarState(resources.getFormattedString(message)))
  }

  suspend fun sendMessage(message: SnackbarState) {
    events.emit(message)
  }

  suspend fun showMessageText(text: String) {
    sendMessage(SnackbarState(text))
  }
}
