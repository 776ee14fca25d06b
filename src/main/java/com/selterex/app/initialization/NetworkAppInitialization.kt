/*
 * Refreshes games for the current build's app id and then refreshes teams, one after the other.
 * The scheduleInitialized flag passed to invoke is not read. Every call uses two retries for the
 * game refresh.
 */
package com.selterex.app.initialization

import com.selterex.app.provider.AppBuildInfo
import com.selterex.data.repository.TeamRepositoryImpl
import com.selterex.domain.usecase.RefreshGamesUseCase
import dagger.Reusable
import javax.inject.Inject
import kotlinx.coroutines.coroutineScope

/**
 * Refreshes games and teams from the network for the current app.
 */
@Reusable
class NetworkAppInitialization @Inject constructor(
    private val appBuildInfo: AppBuildInfo,
    private val refreshGamesUseCase: RefreshGamesUseCase,
    private val teamRepository: TeamRepositoryImpl,
) {
    @Suppress("TooGenericExceptionCaught")
    suspend operator fun invoke(scheduleInitialized: Boolean) {
        coroutineScope {
            initialize(2)
        }
    }

    @Suppress("TooGenericExceptionCaught")
    suspend fun initialize(retries: Int) {
        coroutineScope<Unit> {
            // Games are refreshed before teams, and a failure in the game refresh means the team
            // refresh never runs.
            appBuildInfo.app.id.also { appId ->
                refreshGamesUseCase.gameRepository.refresh(appId, retries)
                teamRepository.refresh()
            }
        }
    }
}
