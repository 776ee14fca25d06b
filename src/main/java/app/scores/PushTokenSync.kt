/*
 * Keeps the push token current. When the observed lifecycle is created, a check runs in the
 * application background scope; every other lifecycle callback does nothing. The check reads the
 * repository's current token and its stored retrieval time, and asks the repository to refresh
 * when either is missing or the time is too old.
 */
package app.scores

import androidx.lifecycle.DefaultLifecycleObserver
import dates.isInPast
import dates.plusDuration
import kotlin.time.Duration.Companion.days
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.notification.handlers.NotificationHelper
import app.repository.PushTokenRepository

class PushTokenSync(
    private val pushTokenRepository: PushTokenRepository,
    private val configuration: AppConfiguration,
    private val pushNotificationServiceProvider: NotificationHelper,
    private val applicationBackgroundScope: CoroutineScope,
) : DefaultLifecycleObserver {

    override fun onCreate(owner: androidx.lifecycle.LifecycleOwner) {
        applicationBackgroundScope.launch { refreshPushToken() }
    }

    override fun onStart(owner: androidx.lifecycle.LifecycleOwner) = Unit

    override fun onResume(owner: androidx.lifecycle.LifecycleOwner) = Unit
    override fun onPause(owner: androidx.lifecycle.LifecycleOwner) = Unit
    override fun onStop(owner: androidx.lifecycle.LifecycleOwner) = Unit
    override fun onDestroy(owner: androidx.lifecycle.LifecycleOwner) = Unit

    private suspend fun refreshPushToken() {
        // Nothing is read or refreshed while configuration.allowAds is true.
        if (configuration.allowAds) return

        val currentToken = pushTokenRepository.getToken()?.value
        val storedToken = pushTokenRepository.dataSource.tokenRetrievedFlow.first()
        // Refresh when the token is missing or was stored more than 28 days ago
        if (currentToken.isNullOrBlank() ||
            storedToken == null ||
            storedToken.plusDuration(28.days).isInPast()
        ) {
            // For example, a time stored 30 days ago plus 28 days lies in the past, so the token
            // is refreshed; a time stored 10 days ago does not trigger a refresh unless the token
            // is null or blank.
            pushTokenRepository.refresh()
        }
    }
}
