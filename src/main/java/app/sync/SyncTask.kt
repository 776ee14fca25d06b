package app.sync

import app.events.AppInfo
import app.repository.AppUpdateProcessor
import app.repository.LeagueSyncer
import app.repository.WeeklyDataRefresher
import app.repository.clearLastUpdateTime
import app.scores.AppConfiguration
import app.scores.NetworkChecker
import com.selterex.domain.model.app.leagueIds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * One of the two start-up syncs that AppLifecycleObserver runs (the graph, id 14, fills the slots
 * by position):
 * - the reset task ([run]): first the reset key, then appInfo, the connectivity state, the league
 *   repository, the league syncer, the configuration and the dispatcher;
 * - the update task ([update]): first the scope, then appInfo, the configuration, the app-update
 *   processor and the schedule repository.
 */
class SyncTask {
    @JvmField var first: Any? = null
    @JvmField var second: Any? = null
    @JvmField var third: Any? = null
    @JvmField var fourth: Any? = null
    @JvmField var fifth: Any? = null
    @JvmField var sixth: Any? = null
    @JvmField var seventh: Any? = null

    /**
     * The reset: once per reset key, every league of the app is synced again in full and the next
     * app update asks for everything. True when it ran, so the update that follows is forced. Off
     * line it waits for a later start.
     */
    suspend fun run(): Boolean {
        val key = first as String
        val appInfo = second as AppInfo
        val connectivity = third as NetworkChecker
        val leagueRepository = fourth as WeeklyDataRefresher
        val leagueSyncer = fifth as LeagueSyncer
        val configuration = sixth as AppConfiguration
        val dispatcher = seventh as CoroutineDispatcher
        return withContext(dispatcher) {
            // Done reset keys are kept with the configuration's migration keys.
            val done = configuration.withFavoritesContext { loadFavoriteTeams() }
            if (done != null && key in done) return@withContext false
            if (!connectivity.isConnected()) return@withContext false
            leagueRepository.refresh()
            val leagues = leagueRepository.state.value.filter { it.id in appInfo.app.leagueIds }
            // A league that fails keeps the key unset, so the reset runs again on the next start.
            val failed = leagues.map { leagueSyncer.syncLeague(it) }.any { it.isFailure }
            if (failed) return@withContext false
            configuration.clearLastUpdateTime()
            configuration.addFavoriteTeam(key)
            true
        }
    }

    /**
     * The app update: at most once in the configuration's throttle window unless [force]d (on
     * start-up and after a reset). It asks for what changed since the last one (everything after
     * a reset). The schedule is reloaded afterwards.
     */
    suspend fun update(force: Boolean) {
        val configuration = third as AppConfiguration
        val processor = fourth as AppUpdateProcessor
        val scheduleRepository = fifth as app.events.ScheduleRepository
        if (!force && !configuration.cache.isExpired(UPDATE_KEY)) return
        processor.update(full = false).getOrThrow()
        configuration.cache.recordTime(UPDATE_KEY)
        scheduleRepository.fetchSchedule()
    }

    private companion object {
        const val UPDATE_KEY = "appUpdate"
    }
}
