package app.api.source

import app.api.ScoresApi
import com.selterex.domain.model.league.CollegeDivision
import com.selterex.domain.model.schedule.ScheduleWeek
import com.selterex.domain.model.stats.leader.PlayerBririRo
import com.selterex.domain.model.stats.season.PlayerStats
import com.selterex.domain.model.team.TeamRecord
import com.selterex.domain.response.InjuriesResponse

/** Injuries of a week, player stat leaders, a team's player season stats and the team records. */
class ScheduleSource(val api: ScoresApi) {

    suspend fun fetchInjuries(leagueId: Int, week: ScheduleWeek): Result<InjuriesResponse> = runCatching {
        api.getInjuries(leagueId, week.number, week.gameType.key)
    }

    suspend fun getPlayerBririRo(leagueId: Int, division: CollegeDivision?): Result<PlayerBririRo> = runCatching {
        api.getPlayerBririRo(leagueId, division?.key)
    }

    suspend fun getPlayerStats(teamId: Int): Result<PlayerStats> = runCatching { api.getPlayerStats(teamId) }

    suspend fun getTeamRecords(): Result<Map<String, TeamRecord>> = runCatching { api.records() }
}
