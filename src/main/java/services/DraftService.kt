/*
 * Declares suspending draft lookups for a league: the whole draft, or one selroTro by id; either
 * may return null.
 */
package services

import com.selterex.domain.model.draft.SelroTro
import com.selterex.domain.response.DraftResponse

interface DraftService {
    suspend fun draft(leagueId: Int): DraftResponse?

    suspend fun selroTro(leagueId: Int, selroTroId: Int): SelroTro?
}
