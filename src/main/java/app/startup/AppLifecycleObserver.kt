/*
 * Ties app start-up and resume to the Android lifecycle. onCreate and onResume each launch a
 * LifecycleHook on applicationBackgroundScope, and the hook calls updateConnectivity with
 * isStartup true or false. That call runs AppInitTask only on start-up and PeriodicTaskRunner
 * every time, both on backgroundDispatcher. The public properties are the dependencies those tasks
 * share, and the two flows publish task failure and start-up completion.
 */
package app.startup

import app.events.AppInfo
import app.events.LogIdProvider

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

import android.content.Context

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import app.repository.AdConfigRepository
import app.repository.AlarmManager2
import app.repository.WeeklyDataRefresher
import app.repository.ScheduleRepository
import app.repository.TeamRepository
import app.notification.handlers.NotificationHelper
import app.scores.AlarmCleanup
import app.scores.AppConfiguration
import app.scores.AppViewModel
import app.scores.ConnectivityObserver
import app.scores.FavoriteTeamsStore
import app.scores.MigrationRunner
import app.scores.PushTokenSync
import app.scores.TeamResourceProvider
import app.scores.TimeZoneProvider
import app.repository.ScheduleFilterRepository
import app.sync.SyncTask

class AppLifecycleObserver(
  val context: Context,
  val appInfo: AppInfo,
  val appConfig: AppViewModel,
  val logIdProvider: LogIdProvider,
  val teamFavorites: FavoriteTeamsStore,
  val timeZoneProvider: TimeZoneProvider,
  val adConfigurationRepository: AdConfigRepository,
  val leagueRepository: WeeklyDataRefresher,
  val connectivity: SyncTask,
  val migrationProvider: MigrationRunner,
  val cacheStore: SyncTask,
  val calendarRepository: ScheduleRepository,
  val teamRepository: TeamRepository,
  val alarmRepository: AlarmManager2,
  val configuration: AppConfiguration,
  val connectivityObserver: ConnectivityObserver,
  val pushNotificationServiceProvider: NotificationHelper,
  val alarmCleanup: AlarmCleanup,
  val teamResources: TeamResourceProvider,
  val appStateTracker: PushTokenSync,
  val scheduleFilterRepository: ScheduleFilterRepository,
  val backgroundDispatcher: CoroutineDispatcher,
  val applicationBackgroundScope: CoroutineScope,
) : DefaultLifecycleObserver {

  /**
   * Starts as Idle, and PeriodicTaskRunner sets Failed on error. Readers should use
   * stateFlow, the read-only view.
   */
  val state = MutableStateFlow<AdState>(AdState.Idle)

  val stateFlow = state.asStateFlow()

  /**
   * It is written only by updateConnectivity, and only with true, so once initialized emits true
   * it never goes back to false.
   */
  private val initializedState = MutableStateFlow(false)

  /** True once the start-up work (the onCreate path) has finished. */
  val initialized: Flow<Boolean> = initializedState.asStateFlow()

  suspend fun updateConnectivity(isStartup: Boolean) {
    withContext(backgroundDispatcher) {
      if (isStartup) {
        // Both tasks are children of the withContext scope, so their order relative to each other
        // is not fixed, and withContext returns only after both have finished.
        launch { AppInitTask(this@AppLifecycleObserver)(this) }
      }
      launch { PeriodicTaskRunner(this@AppLifecycleObserver, isStartup)(this) }
    }
    // This is skipped if AppInitTask throws, because the exception leaves withContext. A
    // PeriodicTaskRunner that is still running is then cancelled and may end with state set to
    // Failed.
    if (isStartup) initializedState.value = true
  }

  override fun onCreate(owner: LifecycleOwner) {
    // The callback returns at once while the work continues on applicationBackgroundScope. The 0
    // makes LifecycleHook pass isStartup = true.
    applicationBackgroundScope.launch { LifecycleHook(this@AppLifecycleObserver, 0)(this) }
  }

  override fun onResume(owner: LifecycleOwner) {
    // The 1 makes LifecycleHook pass isStartup = false, so each resume starts a fresh
    // PeriodicTaskRunner without AppInitTask.
    applicationBackgroundScope.launch { LifecycleHook(this@AppLifecycleObserver, 1)(this) }
  }
}
