/*
 * Fetches a league's season schedule, optionally for one season, and returns the response body as
 * is, so a missing body yields null.
 */
package com.selterex.network.service

import com.selterex.domain.model.schedule.SeasonSchedule
import app.api.ScoresApi as ApiService
import sources.SeasonScheduleService

class SeasonScheduleNetworkService(
    private val apiService: ApiService
) : SeasonScheduleService {

    override suspend fun seasonSchedule(leagueId: Int, season: String?): SeasonSchedule? {
        return apiService.seasonSchedule(leagueId, season).body()
    }
}
