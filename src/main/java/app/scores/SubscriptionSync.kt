package app.scores

import app.database.dao.SubscriptionDao
import app.logging.logThrowable
import app.logging.tagOf
import app.repository.GameRepository
import com.selterex.domain.model.alarm.AlarmKey
import com.selterex.domain.model.game.isCompleteCancelledPostponedOrForfeit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Clears the alerts of games that are over (final, forfeited, cancelled or postponed) once per
 * start, so finished games do not stay in the alert list. Team alerts are kept.
 */
class SubscriptionSync(
    private val alarmStore: SubscriptionDao,
    private val gameRepository: GameRepository,
    applicationBackgroundScope: CoroutineScope,
) {
    init {
        applicationBackgroundScope.launch { cleanUp() }
    }

    private suspend fun cleanUp() {
        val gameAlarms = alarmStore.alarms().keys.filterIsInstance<AlarmKey.GameAlarm>()
        for (key in gameAlarms) {
            // A game that cannot be loaded now keeps its alert.
            val game = runCatching { gameRepository.loadWeek(key.gameId) }
                .onFailure { logThrowable(4, "alarm cleanup", it, tagOf(this)) }
                .getOrNull() ?: continue
            if (game.isCompleteCancelledPostponedOrForfeit) alarmStore.deleteAlarm(key)
        }
    }
}

/** The name AppLifecycleObserver gives [SubscriptionSync]. */
typealias AlarmCleanup = SubscriptionSync
