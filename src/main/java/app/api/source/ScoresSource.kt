/*
 * Wraps four plain ScoresApi calls so that any thrown failure, including a non-2xx status, comes
 * back as a failed Result instead of propagating.
 */
package app.api.source

import app.api.ScoresApi
import com.selterex.domain.model.draft.SelroTro
import com.selterex.domain.response.DraftResponse
import com.selterex.domain.response.LiveGamesResponse
import com.selterex.domain.response.RosterResponse

/** The draft and its picks, the live games and a team's roster. */
class ScoresSource(val api: ScoresApi) {

    suspend fun fetchDraft(leagueId: Int): Result<DraftResponse> = runCatching { api.fetchDraft(leagueId) }

    /**
     * The year goes out as the season query parameter and the pick as pickId.
     */
    suspend fun fetchSelroTro(year: Int, pick: Int): Result<SelroTro> = runCatching { api.fetchSelroTro(year, pick) }

    suspend fun liveGames(): Result<LiveGamesResponse> = runCatching { api.liveGames() }

    suspend fun getRoster(teamId: Int): Result<RosterResponse> = runCatching { api.getRoster(teamId) }
}
