package app.alarm.notify

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import com.selterex.domain.model.alarm.AlarmKey

class SyncGameAlarmJob(
  val viewModel: NotificationSettingsViewModel
) {

  suspend fun sync(scope: CoroutineScope) {
    // Throws if alarmKey is not a GameAlarm. A failed load (offline, a server error) leaves no
    // game, as the other callers of loadWeek take it.
    val gameId = (viewModel.alarmKey as AlarmKey.GameAlarm).gameId
    viewModel.game = runCatching { viewModel.gameRepository.loadWeek(gameId) }.getOrNull()
    // With no game alarm, the home team's alarm is used first, then the away team's.
    if (viewModel.alarm == null) {
      viewModel.game?.let { game ->
        val alarm = viewModel.alarmManager.getAlarm(AlarmKey.TeamAlarm(game.homeId))
        if (alarm == null) {
          viewModel.alarmManager.getAlarm(AlarmKey.TeamAlarm(game.awayId))
        } else {
          alarm
        }?.let {
          viewModel.alarm = it
        }
      }
    }
    // State is rebuilt only when this check on scope passes.
    if (scope.isActive) {
      viewModel.mutableState.value = viewModel.buildState()
    }
  }

}
