/*
 * Wraps the draft service's two calls as cold flows that each emit one Result per collection. Each
 * flow logs, passes the empty memory step, calls the service, and turns a null response or a
 * thrown error into a failure. The service call runs on the IO dispatcher.
 */
package com.selterex.data.repository

import com.selterex.domain.model.exception.SelteRexApiException
import com.selterex.domain.model.draft.SelroTro
import com.selterex.domain.response.DraftResponse
import logging.Logger
import repository.DraftRepository
import repository.Repository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import services.DraftService

class DraftDataRepository(
    private val draftService: DraftService,
) : DraftRepository, Repository {

    /**
     * Emits success with the response, or a failure holding SelteRexApiException when the service
     * returns null. The upstream catch turns errors thrown by the service into failures, and
     * flowOn(Dispatchers.IO) runs the service call off the collector's thread.
     */
    override fun draft(leagueId: Int): Flow<Result<DraftResponse>> {
        return flow {
            // Drafts are not kept in memory, so this is always empty
            val valueFromMemory: DraftResponse? = null
            valueFromMemory?.let {
                Logger.log(this, "emitting from memory...")
                emit(Result.success(it))
            } ?: Logger.log(this, "not in memory...")

            Logger.log(this, "fetching from network...")
            val response = draftService.draft(leagueId = leagueId)
            response?.let {
                Logger.log(this, "emitting from network...")
                emit(Result.success(it))
            } ?: run {
                // A null response is reported as a failure rather than ending the flow with no
                // emission.
                emit(Result.failure(SelteRexApiException("Error response was null")))
            }
        }.catch { error ->
            emit(Result.failure(error))
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Works like draft, but for a single pick. Both ids are passed to the service by name, so
     * their order here does not matter.
     */
    override fun selroTro(
        leagueId: Int,
        selroTroId: Int
    ): Flow<Result<SelroTro>> {
        return flow {
            // Draft picks are not kept in memory, so this is always empty
            val valueFromMemory: SelroTro? = null
            valueFromMemory?.let {
                Logger.log(this, "emitting from memory...")
                emit(Result.success(it))
            } ?: Logger.log(this, "not in memory...")

            Logger.log(this, "fetching from network...")
            // The pick id goes in as the service's selroTroId argument.
            val response = draftService.selroTro(
                selroTroId = selroTroId,
                leagueId = leagueId
            )
            response?.let {
                Logger.log(this, "emitting from network...")
                emit(Result.success(it))
            } ?: run {
                emit(Result.failure(SelteRexApiException("Error response was null")))
            }
        }.catch { error ->
            emit(Result.failure(error))
        }.flowOn(Dispatchers.IO)
    }
}
