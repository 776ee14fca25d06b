/*
 * Coordinates storage of a season schedule across separate league, conference, division, team and
 * game repositories. It replaces their contents with those of a given schedule, and it loads a
 * schedule either from a local source or from a remote service. Each operation runs on
 * Dispatchers.IO.
 */
package com.selterex.data.repository

import com.selterex.domain.model.schedule.SeasonSchedule
import datasource.SeasonLocalDataSource
import datasource.SeasonScheduleService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import repository.ConferenceRepository
import repository.DivisionRepository
import repository.GameRepository
import repository.LeagueRepository
import repository.SeasonScheduleRepository
import repository.TeamRepository

class SeasonScheduleDataRepository(
    private val seasonLocalDataSource: SeasonLocalDataSource,
    private val seasonScheduleService: SeasonScheduleService,
    private val leagueRepository: LeagueRepository,
    private val conferenceRepository: ConferenceRepository,
    private val divisionRepository: DivisionRepository,
    private val gameRepository: GameRepository,
    private val teamRepository: TeamRepository
) : SeasonScheduleRepository {

    override suspend fun saveSeasonSchedule(seasonSchedule: SeasonSchedule) {
        withContext(Dispatchers.IO) {
            // Clearing runs from games up to leagues, which is the reverse of the save order
            // below. Nothing here rolls back, so an exception partway through leaves some entities
            // cleared or only partly saved.
            gameRepository.clear()
            teamRepository.clear()
            divisionRepository.clear()
            conferenceRepository.clear()
            leagueRepository.clear()

            // Saving runs from the league down to games.
            leagueRepository.save(seasonSchedule.league)
            conferenceRepository.save(seasonSchedule.conferences)
            divisionRepository.save(seasonSchedule.divisions)
            teamRepository.save(seasonSchedule.teams)
            gameRepository.save(seasonSchedule.games)
        }
    }

    /**
     * Reads through seasonLocalDataSource, not through the entity repositories that
     * saveSeasonSchedule writes to.
     */
    override suspend fun localSeasonSchedule(): SeasonSchedule {
        return withContext(Dispatchers.IO) {
            seasonLocalDataSource.load()
        }
    }

    /**
     * The fetched schedule is only returned. It is stored only if the caller passes it to
     * saveSeasonSchedule.
     */
    override suspend fun remoteSeasonSchedule(leagueId: Int, season: String): SeasonSchedule {
        return withContext(Dispatchers.IO) {
            seasonScheduleService.fetch(leagueId, season)
        }
    }

}
