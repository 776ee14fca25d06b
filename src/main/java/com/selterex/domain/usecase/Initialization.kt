/*
 * Runs app startup as a flow of status events. If a refresh happened within the last 30 minutes
 * and league data exists, it emits Done at once. Otherwise it refreshes the season schedule and
 * teams, then either waits for a one-week score refresh or starts a four-week refresh in the
 * background. It then runs the one-time migrations and emits Done. Failures become Failed, except
 * cancellation and errors raised while emitting.
 */
package com.selterex.domain.usecase

import com.selterex.domain.model.league.League
import com.selterex.domain.model.schedule.SeasonSchedule
import d9.DateUtils
import d9.Logger
import d9.minutes
import e9.AppDataRepository
import e9.LeagueRepository
import e9.TeamRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import org.joda.time.LocalDate

class Initialization(
  private val leagueRepository: LeagueRepository,
  private val appConfigProvider: AppConfigProvider,
  private val appUpdateRepository: AppDataRepository,
  private val seasonScheduleProvider: SeasonScheduleProvider,
  private val migrationProvider: MigrationProvider,
  private val initialUpdateSince: String,
  private val scheduleProvider: ScheduleProvider,
  private val teamRepository: TeamRepository,
) {
  private val refreshIntervalMinutes = 30.minutes

  sealed class InitializationStatus
  object Done : InitializationStatus()
  class Failed(val throwable: Throwable) : InitializationStatus()
  class StageStatus(val stage: Stage, val isFirstLoad: Boolean) : InitializationStatus()

  enum class Stage { Schedule, Games, Scores }

  /**
   * Returns true only when a schedule was fetched and saved. Because of the && short-circuit,
   * resetKeyChanged (and its write of the stored key) runs only when the stale check produced no
   * schedule.
   */
  private suspend fun checkSeasonSchedule(leagueId: Int): Boolean {
    var schedule: SeasonSchedule? = null
    if (seasonScheduleProvider.isScheduleStale()) {
      schedule = seasonScheduleProvider.fetchSchedule(
        leagueId = leagueRepository.getLeague().id,
        season = leagueRepository.getLeague().season
      )
      // Update the "update since" time from the schedule's server time.
      schedule?.let { appConfigProvider.setUpdateSince(it.serverTime) }
    }

    // If the local schedule reset key has changed,
    // then fetch the latest schedule regardless.
    // Any key that's different than our current reset key
    // will force a reset.
    if (schedule == null && resetKeyChanged(leagueId)) {
      // Start fetching updates from our initial time.
      schedule = seasonScheduleProvider.fetchLatestSchedule()
      // After a reset, update-since goes back to the injected starting value, so the next score
      // refresh pulls everything from that point.
      appConfigProvider.setUpdateSince(initialUpdateSince)
    }
    if (schedule == null) return false
    seasonScheduleProvider.saveSchedule(schedule)
    return true
  }

  /**
   * Fetch new content if it's been awhile since the last refresh.
   */
  private fun needsInitialization(): Boolean {
    // True when the last refresh is older than refreshIntervalMinutes, or when the league
    // repository has no data at all.
    return DateUtils.isExpired(appConfigProvider.lastRefreshMillis(), refreshIntervalMinutes)
        || leagueRepository.hasData().not()
  }

  /**
   * Each league family maps to a fixed key, and unmatched ids get the fallback key. Editing a
   * league's string forces a schedule re-fetch on its next initialization.
   */
  private fun resetKeyForLeague(leagueId: Int) = when {
    League.isCFB(leagueId) -> "reset-2022-09-08"
    League.isNFL(leagueId) -> "reset-2022-08-26"
    League.isMLB(leagueId) -> "reset-2020-07-20"
    League.isNHL(leagueId) || League.isNBA(leagueId) -> "reset-2022-08-29"
    League.isWNBA(leagueId) -> "reset-2022-07-20"
    League.isCBB(leagueId) || League.isWCBB(leagueId) -> "reset-2022-10-12"
    else -> "reset-2019-01-01"
  }

  /**
   * Return true if the reset key for the given league has changed
   * or if the league has no data.
   * If the league needs data, it's the same as resetting.
   */
  private fun resetKeyChanged(leagueId: Int): Boolean {
    val resetKey = resetKeyForLeague(leagueId)
    val changed = appConfigProvider.resetKey() != resetKey
    // The stored key is overwritten on every call, so a changed key reports true only once.
    appConfigProvider.setResetKey(resetKey)
    return changed || leagueRepository.hasData().not()
  }

  fun initialize(leagueId: Int): Flow<InitializationStatus> = flow {
    Logger.debug(this, "initializationRequired? ${needsInitialization()}")
    if (!needsInitialization()) {
      emit(Done)
      return@flow
    }
    val initStart = System.currentTimeMillis()
    Logger.debug(this, "Initialization Start")
    emit(StageStatus(Stage.Schedule, appConfigProvider.isFirstLoad()))
    // Marks that an exception came from the collector during emit. Those are rethrown instead of
    // emitted as Failed, because emitting again after a downstream failure breaks flow exception
    // transparency.
    var emitting = false
    try {
      val newSchedule = checkSeasonSchedule(leagueId)
      teamRepository.refreshTeams(leagueId)
      // A new schedule, or a postseason that has started, makes the flow wait for a one-week
      // refresh. Otherwise the four-week refresh runs unawaited.
      if (newSchedule || DateUtils.isPast(leagueRepository.getLeague().postSeasonStart)) {
        emitting = true
        emit(StageStatus(Stage.Scores, appConfigProvider.isFirstLoad()))
        emitting = false
        appUpdateRepository.refresh(
          leagueId = leagueId,
          updateSince = appConfigProvider.updateSince(),
          weekCount = 1
        )
      } else {
        // This scope is not tied to the collector, so cancelling collection does not stop the
        // refresh. Its errors are only logged and never reach Failed.
        CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, e ->
          Logger.error(this, e, "Background Refresh")
        }).launch {
          appUpdateRepository.refresh(
            leagueId = leagueId,
            updateSince = appConfigProvider.updateSince(),
            weekCount = 4,
          )
        }
      }
      scheduleProvider.weekNameForDate(LocalDate())
      // Both migrations are called on every initialization, but each one returns early once its id
      // has been recorded.
      migrationProvider.migrateOddsSetting()
      migrationProvider.removeOldData()
      Logger.debug(this, "Initialization Done: ${System.currentTimeMillis() - initStart}")
      emitting = true
      emit(Done)
    } catch (error: Throwable) {
      // CancellationException is rethrown so that cancellation propagates instead of being
      // reported as a failure.
      if (emitting || error is CancellationException) throw error
      Logger.error(this, error, "App Initialization")
      emit(Failed(error))
    }
  }.flowOn(Dispatchers.IO)
}
