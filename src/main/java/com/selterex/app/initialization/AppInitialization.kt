/*
 * Runs the app's startup steps at most one run at a time, guarded by the injected mutex, and
 * publishes progress to mutableState while reading state to skip duplicate starts. The steps run
 * in a fixed order inside one try block. The schedule step's Boolean result is handed to the
 * network step. Any failure stops the remaining steps and publishes Failed instead of Complete.
 */
package com.selterex.app.initialization

import com.selterex.data.usecase.AlarmUseCase
import com.selterex.domain.repository.AlarmRepository
import com.selterex.domain.repository.TeamRepository
import com.selterex.domain.usecase.AppSetupUseCase
import com.selterex.domain.usecase.RefreshGamesUseCase
import com.selterex.domain.usecase.ads.AdsUseCase
import javax.inject.Inject
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Runs the app initialization steps one run at a time and publishes the progress as [InitState].
 */
class AppInitialization @Inject constructor(
    private val state: StateFlow<InitState>,
    private val mutex: Mutex,
    private val scheduleInitialization: ScheduleInitialization,
    private val networkAppInitialization: NetworkAppInitialization,
    private val appSetupUseCase: AppSetupUseCase,
    private val alarmUseCase: AlarmUseCase,
    private val teamRepository: TeamRepository,
    private val refreshGamesUseCase: RefreshGamesUseCase,
    private val alarmRepository: AlarmRepository,
    private val adsUseCase: AdsUseCase,
    private val appTimer: AppTimer,
    private val mutableState: MutableStateFlow<InitState>,
) {
    suspend operator fun invoke() = coroutineScope {
        // A caller that arrives while a run holds the lock, or while state reads Initializing,
        // returns at once instead of waiting for that run.
        if (state.value == InitState.Initializing || mutex.isLocked) {
            logI { "AppInitialization already started, skipping" }
            return@coroutineScope
        }
        mutex.withLock {
            // When the check returns false, no steps run and the state goes straight to Complete;
            // appSetupUseCase is also called again at its place in the sequence.
            if (initializationRequired()) {
                mutableState.value = InitState.Initializing
                try {
                    logI { "AppInitialization start" }
                    val start = System.currentTimeMillis()
                    val scheduleInitialized = scheduleInitialization()
                    networkAppInitialization(scheduleInitialized)
                    appSetupUseCase()
                    alarmUseCase()
                    teamRepository.refresh()
                    refreshGamesUseCase()
                    alarmRepository()
                    adsUseCase()
                    appTimer.finish()
                    // Wall-clock milliseconds from just before the schedule step to just after
                    // appTimer.finish().
                    val duration = System.currentTimeMillis() - start
                    logI { "AppInitialization complete in $duration ms" }
                } catch (e: Throwable) {
                    // Returning from withLock skips the Complete assignment below, so Failed stays
                    // published and the lock is released.
                    logI(e) { "AppInitialization" }
                    mutableState.value = InitState.Failed(e)
                    return@withLock
                }
            }
            // Reached both after all steps succeed and when no initialization was required.
            mutableState.value = InitState.Complete
        }
    }

    /**
     * The result of appSetupUseCase alone decides whether the steps run.
     */
    private suspend fun initializationRequired(): Boolean =
        appSetupUseCase()
}
