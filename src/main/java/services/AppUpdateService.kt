/*
 * Declares a suspending app-update fetch for a league, with a retry count; the result may be null.
 */
package services

import com.selterex.domain.response.AppUpdateResponse

interface AppUpdateService {
    suspend fun appUpdate(leagueId: Int, updatedSince: String?, retries: Int): AppUpdateResponse?
}
