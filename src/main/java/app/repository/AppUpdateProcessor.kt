/*
 * Requests the changes since the stored update time, or everything, from the session store on the
 * given dispatcher, then passes the response on to settings and to each repository. League,
 * conference, division and game data are kept only for the leagues configured in the app info,
 * while teams are stored unfiltered. A missing section leaves its repository untouched, except
 * games, which are passed on in every case. In-progress games are dropped before storing. The
 * favorite-team check time is updated last, after everything else has been stored.
 */
package app.repository

import app.data.schedule.AppUpdateRepository
import app.events.AppInfo
import app.logging.debug
import app.logging.logger
import app.scores.AppConfiguration
import com.selterex.domain.model.app.leagueIds
import com.selterex.domain.model.game.isInProgress
import com.selterex.domain.response.AppUpdateResponse
import com.selterex.domain.response.toLeague
import java.time.Instant
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Fetches the app-update response and seeds the repository caches from it. */
class AppUpdateProcessor(
    private val appSettings: AppConfiguration,
    internal val sessionStore: AppUpdateRepository,
    private val leagueRepository: WeeklyDataRefresher,
    private val conferenceRepository: ConferenceLoader,
    private val divisionRepository: DivisionRepository,
    private val teamRepository: TeamRepository,
    private val gameRepository: GameRepository,
    private val adRepository: AdConfigRepository,
    private val weekRepository: FavoritesState,
    appInfo: AppInfo,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    /**
     * Read once at construction and used as the filter for leagues, conferences, divisions and
     * games.
     */
    private val leagueIds: List<Int> = appInfo.app.leagueIds

    /**
     * Asks for what changed since the last update ([full]: everything) and processes the answer.
     * A failed request or a failure while storing comes back as a failed Result.
     */
    suspend fun update(full: Boolean): Result<Unit> = withContext(dispatcher) {
        // A full update sends no since value, and the null then marks the request as full in the
        // fetch call below.
        val since = if (full) null else appSettings.lastUpdateTime()
        val sinceText = since?.toString() ?: ""
        // The local clock supplies the request time. mapCatching turns an exception from
        // processUpdate into a failed Result.
        sessionStore.fetchAppUpdate(sinceText, Instant.now().toString(), since == null)
            .mapCatching { processUpdate(it) }
    }

    suspend fun processUpdate(response: AppUpdateResponse) {
        // This can only turn hidden features on. A response with the flag false never turns them
        // off here.
        if (response.showHiddenFeatures && !appSettings.hiddenFeaturesEnabled()) {
            appSettings.setHiddenFeatures(true)
        }

        adRepository.setAdConfiguration(response.adConfiguration)

        appSettings.setSessionData(
            initialScreen = response.initialScreen,
            showUpgrade = response.showUpgrade,
            showReviewApp = response.showReviewApp,
            alertInfoDialog = response.alertInfoDialog,
            alertInfoSheet = response.alertInfoSheet,
            gameListFilterConferences = response.gameListFilterConferences?.toSet(),
            availableCollegeNewsTeamIds = response.availableCollegeNewsTeamIds?.toSet(),
            showPlayerHeadshots = response.showPlayerHeadshots,
        )

        // The filtered leagues are stored first. Weeks are then set per league, and only for
        // leagues whose week list is present.
        response.leagues?.let { all ->
            val leagues = all.filter { it.id in leagueIds }
            leagueRepository.storeLeagues(leagues.map { it.toLeague })
            leagues.forEach { league ->
                league.weeks?.let { weeks ->
                    weekRepository.setWeeks(league.id, weeks.toSet())
                }
            }
        }

        response.conferences?.let { all ->
            conferenceRepository.saveConferences(all.filter { it.leagueId in leagueIds })
        }
        response.divisions?.let { all ->
            divisionRepository.storeDivisions(all.filter { it.leagueId in leagueIds })
        }
        // Unlike the other sections, teams are stored without filtering by league id.
        response.teams?.let { teamRepository.setTeams(it) }
        // Games are always passed on, even when absent, so the removals still apply.
        gameRepository.updateGames(
            games = response.games?.filterNot { it.isInProgress }?.filter { it.leagueId in leagueIds },
            gameIdsToRemove = response.gameIdsToRemove,
        )

        // The server's time is used here, not the device clock.
        appSettings.updateLastFavoriteTeamCheckTime(response.serverTime)
        logger.debug("appUpdate response parsed")
    }
}
