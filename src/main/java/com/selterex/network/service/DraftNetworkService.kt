/*
 * Fetches a league's draft and one SelroTro by id, each in a single API call without retry. Each
 * returns the Retrofit body, which is null on a non-success response.
 */
package com.selterex.network.service

import com.selterex.domain.model.draft.SelroTro
import com.selterex.domain.response.DraftResponse
import app.api.ScoresApi as ApiService
import services.DraftService

class DraftNetworkService(private val apiService: ApiService) : DraftService {

    override suspend fun draft(leagueId: Int): DraftResponse? {
        return apiService.draft(leagueId).body()
    }

    override suspend fun selroTro(leagueId: Int, selroTroId: Int): SelroTro? {
        return apiService.selroTro(leagueId, selroTroId).body()
    }
}
