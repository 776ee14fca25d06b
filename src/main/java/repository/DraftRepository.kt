package repository

import com.selterex.domain.model.draft.SelroTro
import com.selterex.domain.response.DraftResponse
import kotlinx.coroutines.flow.Flow

/** The draft and its picks from the backend, one [Result] per collection. */
interface DraftRepository {
    fun draft(leagueId: Int): Flow<Result<DraftResponse>>

    fun selroTro(leagueId: Int, selroTroId: Int): Flow<Result<SelroTro>>
}
