/*
 * Loads league schedules through two suspend extension functions. One syncs each eligible remote
 * league, then marks its team favorite and refreshes the publisher. The other resets the loaders,
 * fills them from a bundled raw resource, then applies remote sync results to games and standings.
 */
package app.startup

import app.logging.logFiner
import app.logging.logSevere
import app.logging.loggerFor
import app.repository.ConferenceLoader
import app.repository.LeagueSyncer
import app.sync.RefreshCoordinator
import com.sports.schedules.football.ncaa.R
import java.time.LocalDate
import kotlinx.coroutines.coroutineScope

class LeagueScheduleLoader {

    /**
     * A league qualifies only after its post-season ended over a month ago and network capability
     * is reported; a postSeasonEnd of Jan 10 qualifies from Feb 11.
     */
    suspend fun RefreshCoordinator.loadRemoteSeasons(): Boolean = coroutineScope {
        var downloaded = false
        refresher.leaguesFrom
            .filter { it.postSeasonEnd.plusMonths(1).isBefore(LocalDate.now()) && networkChecker.hasInternetCapability }
            .forEach { league ->
                leagueSyncer.syncLeague(league).onFailure { e ->
                    logSevere("loadRemoteSeason", e, loggerFor(this), true)
                }.onSuccess { teamName ->
                    teamPublisher.markTeamFavorite(teamName)
                    logFiner(loggerFor(this), "remote schedule loaded")
                    teamPublisher.refresh(scheduleKey)
                    // This is set only on success, so the result is false when no league qualifies
                    // or every sync fails.
                    downloaded = true
                }
            }
        downloaded
    }

    suspend fun LeagueSyncer.loadSchedules(): Unit = coroutineScope {
        gameLoader.refresh()
        teamLoader.refresh()
        divisionLoader.refresh()
        (conferenceLoader as ConferenceLoader).clearConferences()
        leagues.refresh()
        val json =  context.appContext.resources.openRawResource(R.raw.league).bufferedReader().use { it.readText() }
        if (json != null) {
            // The bundled league file holds several serialized chunks separated by this marker.
            json.split("\n--|--\n").forEach { db.loadSerialized(it); leagues.reload() }
        }
        // A null sync result ends the load after the bundled data.
        val result = context.sync() ?: return@coroutineScope
        gameLoader.refreshGames(result.games)
        logFiner(loggerFor(this), "last game=${result.games.lastOrNull()?.homeScore}")
        if (result.weeks != null) {
            // Each week's games are deduplicated into a set.
            result.weeks.forEach { (week, games) ->
                standingsLoader.addGameWeek(week, games.toSet())
            }
        }
    }
}
