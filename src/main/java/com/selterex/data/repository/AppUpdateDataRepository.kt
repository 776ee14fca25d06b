/*
 * Fetches one league's app data from the update service on the IO dispatcher and spreads it across
 * the config, settings, league, conference, division, game, team, standings and waterfall stores.
 * All of this runs inside one runCatching block. A thrown exception stops the remaining saves,
 * gets logged and yields false. Otherwise the server's updatedSince marker, when present, is
 * stored with the current time.
 */
package com.selterex.data.repository

import com.selterex.domain.usecase.AppConfigProvider
import com.selterex.domain.usecase.ConferenceProvider
import com.selterex.domain.usecase.DivisionProvider
import com.selterex.domain.usecase.LoggerConfiguration
import com.selterex.domain.usecase.SettingsProvider
import com.selterex.domain.usecase.StandingsProvider
import com.selterex.domain.usecase.TeamProvider
import e9.AppDataRepository
import e9.GameRepository
import e9.LeagueRepository
import d9.logError
import h9.WaterfallProvider
import y8.AppUpdateService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.joda.time.DateTime

class AppUpdateDataRepository(
    private val appUpdateService: AppUpdateService,
    private val settingsProvider: SettingsProvider,
    private val appConfigProvider: AppConfigProvider,
    private val leagueRepository: LeagueRepository,
    private val conferenceProvider: ConferenceProvider,
    private val divisionProvider: DivisionProvider,
    private val teamProvider: TeamProvider,
    private val gameRepository: GameRepository,
    private val waterfallProvider: WaterfallProvider,
    private val standingsProvider: StandingsProvider,
    private val loggerConfiguration: LoggerConfiguration
) : AppDataRepository {

    /**
     * Returns true when the fetch and saves finish, including when the service returns null, and
     * false when any step throws.
     */
    override suspend fun refreshAppData(leagueId: Int, updatedSince: String?, retries: Int): Boolean {
        return withContext(Dispatchers.IO) {
            runCatching {
                // A null response makes the block's result null, so every save is skipped, no
                // marker is stored, and the method still returns true.
                val appDataResponse = appUpdateService.getAppData(leagueId, updatedSince, retries) ?: return@runCatching null

                // The migrated flag is set before logos are switched on, so a later response
                // cannot force the setting back on.
                if (appDataResponse.isLogosEnabled && !appConfigProvider.isLogosMigrated) {
                    appConfigProvider.isLogosMigrated = true
                    settingsProvider.setShowLogos(true)
                }

                appConfigProvider.updateConfig(
                    appDataResponse.isForceUpdate,
                    appDataResponse.isOptionalUpdate,
                    appDataResponse.getStoreUrl(),
                    appDataResponse.isMaintenanceMode,
                    appDataResponse.getAppVersion(),
                    appDataResponse.ads,
                    appDataResponse.alertInfo,
                    appDataResponse.homeConfig,
                    appDataResponse.carouselConfig,
                    appDataResponse.sportsConfig
                )
                // A missing log limit falls back to 100.
                loggerConfiguration.logLimit = appDataResponse.logLimit ?: 100

                // Only the first league whose id matches is saved, and nothing is saved when none
                // matches.
                appDataResponse.leagues
                    ?.firstOrNull { it.id == leagueId }
                    ?.let { leagueRepository.saveLeague(it) }

                appDataResponse.conferences
                    ?.filter { it.leagueId == leagueId }
                    ?.let { conferenceProvider.saveConferences(it) }

                appDataResponse.divisions
                    ?.filter { it.leagueId == leagueId }
                    ?.let { divisionProvider.saveDivisions(it) }

                // In-progress games are dropped, and a null game list is passed on as null
                // together with the id list.
                val finishedGames = appDataResponse.games?.filter { !it.isInProgress }
                gameRepository.updateGames(leagueId, finishedGames, appDataResponse.gameIds)

                teamProvider.saveTeams(leagueId, appDataResponse.teams, appDataResponse.teamRecords)
                teamProvider.clearStaleTeams(leagueId)

                appDataResponse.standings?.let { standingsProvider.saveStandings(it) }

                // An empty waterfall list leaves the stored waterfalls as they are.
                if(appDataResponse.waterfalls.isNotEmpty()) {
                    waterfallProvider.saveWaterfalls(appDataResponse.waterfalls)
                }

                // This marker is the block's result, and onSuccess stores it only when it is
                // non-null.
                appDataResponse.updatedSince
            }.fold(
                onSuccess = {
                    it?.let { updatedSince -> appConfigProvider.setUpdatedSince(updatedSince, DateTime.now()) }
                    true
                },
                onFailure = { throwable ->
                    this.logError(throwable)
                    false
                }
            )
        }
    }
}
