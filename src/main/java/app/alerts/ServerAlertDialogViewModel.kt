/*
 * Turns each alert dialog from the provider's flow into display state, replacing whatever state
 * was there before. For each alert it also passes the alert's id, when present, to the favorites
 * repository and then sends an analytics navigation event. The state is null until the first alert
 * arrives.
 */
package app.alerts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.AnalyticsDispatcher
import app.events.ServerAlertEvent
import app.scores.FavoritesRepository
import app.scores.ServerAlertProvider
import com.selterex.domain.model.schedule.AlertInfoDialog
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ServerAlertDialogViewModel(
    private val serverAlertProvider: ServerAlertProvider,
    private val configuration: FavoritesRepository,
    private val track: AnalyticsDispatcher,
) : ViewModel() {

    private var alert: AlertInfoDialog? = null

    private val mutableState = MutableStateFlow<ServerAlertDialogState?>(null)

    val state: StateFlow<ServerAlertDialogState?> = mutableState.asStateFlow()

    /**
     * Collection runs in viewModelScope, so it stops when the view model is cleared.
     */
    init {
        viewModelScope.launch {
            serverAlertProvider.dialogs
                .collect { showAlert(it) }
        }
    }

    private suspend fun showAlert(alert: AlertInfoDialog) {
        this.alert = alert
        // Missing text becomes an empty string, and a missing cancel flag shows the cancel button.
        mutableState.value = ServerAlertDialogState(
            title = alert.title ?: "",
            message = alert.msg ?: "",
            showCancelButton = alert.cancelButton ?: true,
            button = alert.button ?: "",
            url = alert.buttonUrl,
        )
        alert.id?.let { configuration.addFavoriteTeamSynced(it) }
        track.trackNavigation(ServerAlertEvent(alert.event))
    }
}
