package app.repository

import app.events.AppInfo
import app.logging.debug
import app.logging.logger
import com.selterex.domain.model.app.leagueIds
import com.selterex.domain.model.game.isInProgress
import com.selterex.domain.response.AppUpdateResponse
import com.selterex.domain.response.toLeague
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** Seeds repository caches from the appUpdate response. */
@Singleton
class AppUpdateProcessor @Inject constructor(
    private val appSettings: AppSettings,
    private val sessionStore: AppSessionStore,
    private val leagueRepository: LeagueRepository,
    private val conferenceRepository: ConferenceRepository,
    private val divisionRepository: DivisionRepository,
    private val teamRepository: TeamRepository,
    private val gameRepository: GameRepository,
    private val adRepository: AdRepository,
    private val weekRepository: WeekRepository,
    appInfo: AppInfo,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    /**
     * Read once at construction; every league-scoped list below is filtered to these ids.
     */
    private val leagueIds: List<Int> = appInfo.app.leagueIds

    suspend fun processUpdate(response: AppUpdateResponse) {
        // This only ever switches hidden features on; a false flag never turns them off.
        if (response.showHiddenFeatures && !appSettings.hiddenFeaturesEnabled) {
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

        // A null section leaves that cache as it was; the same holds for conferences, divisions
        // and teams.
        response.leagues?.let { all ->
            val leagues = all.filter { it.id in leagueIds }
            leagueRepository.setLeagues(leagues.map { it.toLeague })
            // Weeks are stored only for leagues that passed the id filter and carry a non-null
            // week list.
            leagues.forEach { league ->
                league.weeks?.let { weeks ->
                    weekRepository.setWeeks(league.id, weeks.toSet())
                }
            }
        }

        response.conferences?.let { all ->
            conferenceRepository.setConferences(all.filter { it.leagueId in leagueIds })
        }
        response.divisions?.let { all ->
            divisionRepository.setDivisions(all.filter { it.leagueId in leagueIds })
        }
        // Teams are not filtered by league, unlike conferences, divisions and games; in-progress
        // games are dropped below.
        response.teams?.let { teamRepository.setTeams(it) }
        // Games are always passed on, even when absent, so the removals still apply.
        gameRepository.updateGames(
            games = response.games?.filterNot { it.isInProgress }?.filter { it.leagueId in leagueIds },
            gameIdsToRemove = response.gameIdsToRemove,
        )

        // The server's time is stored, not the device clock.
        appSettings.updateLastFavoriteTeamCheckTime(response.serverTime)
        logger.debug("appUpdate response parsed")
    }
}
