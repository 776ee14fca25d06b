/*
 * Declares a suspending fetch of a league's season schedule for an optional season; the result may
 * be null.
 */
package sources

import com.selterex.domain.model.schedule.SeasonSchedule

interface SeasonScheduleService {
    suspend fun seasonSchedule(leagueId: Int, season: String?): SeasonSchedule?
}
