/*
 * Holds the screen state for one draft pick, selected by a draft id taken from SavedStateHandle.
 * Fetching starts from the connectivity observer's back-online callback or from refresh. Each
 * distinct result from the repository flow either fills the header, analysis and projected state,
 * or logs the error and only clears loading. Every update also records the current connectivity.
 */
package com.selterex.app.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selterex.app.provider.ConnectivityObserver
import com.selterex.app.provider.MessageData
import com.selterex.app.provider.MessageProvider
import com.selterex.app.provider.ResourceProvider
import com.selterex.domain.model.draft.SelroTro
import com.selterex.domain.usecase.AppConfigProvider
import com.selterex.domain.usecase.SettingsProvider
import com.selterex.domain.usecase.TeamProvider
import config.ConfigHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.a
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.m_2
import kotlinx.coroutines.flow.onEach
import logging.Logger
import repository.DraftPickRepository

class SelroTroViewModel(
    savedStateHandle: SavedStateHandle,
    messageProvider: MessageProvider,
    private val teamProvider: TeamProvider,
    private val connectivityObserver: ConnectivityObserver,
    private val resourceProvider: ResourceProvider,
    private val selroTroRepository: DraftPickRepository,
    private val settingsProvider: SettingsProvider,
    private val appConfigProvider: AppConfigProvider,
) : ViewModel() {

    /**
     * The screen starts in loading with the connectivity seen at creation, until the first result
     * or error replaces it.
     */
    private val state = MutableStateFlow(SelroTroDetailState(
        isLoading = true,
        isNetworkAvailable = connectivityObserver.isConnected
    ))

    val uiState: m_2<SelroTroDetailState> = state.a()
    val messages: m_2<MessageData> = messageProvider.messages

    /**
     * When "draft_id" is absent, -1 goes to the repository unchanged.
     */
    private val draftId: Int = savedStateHandle.d<Int>("draft_id") ?: -1

    init {
        connectivityObserver.whenBackOnline(scope = viewModelScope) { fetchSelroTro() }
    }

    /**
     * Each call launches another collection in viewModelScope without cancelling earlier ones; all
     * of them stop when the scope is cleared. distinctUntilChanged drops a result equal to the one
     * just before it.
     */
    private fun fetchSelroTro() {
        selroTroRepository.getSelroTro(seasonYear = ConfigHolder.currentSeason(), draftId = draftId)
            .distinctUntilChanged()
            .onEach(::onSelroTroResult)
            .flowOn(Dispatchers.b())
            .launchIn(viewModelScope)
    }

    private fun onSelroTroResult(result: Result<SelroTro>) {
        result.fold(onSuccess = ::applySelroTro, onFailure = ::showError)
    }

    private fun showError(e: Throwable) {
        Logger.logError(this, e)
        // Copying the current state keeps any header, analysis and projected state from an earlier
        // success visible after a failed fetch.
        state.value = state.value.copy(isLoading = false, isNetworkAvailable = connectivityObserver.isConnected)
    }

    private fun applySelroTro(pick: SelroTro) {
        // When pick.info is null, analysis and projectedState become null, clearing any earlier
        // values.
        state.value = state.value.copy(
            headerRow = SelroTroRules.buildHeaderRow(pick,teamProvider,appConfigProvider,settingsProvider,resourceProvider),
            analysis = pick.info?.analysis,
            projectedState = pick.info?.summary,
            isLoading = false,
            isNetworkAvailable = connectivityObserver.isConnected,
        )
    }

    /**
     * Starts another collection alongside any already running, rather than restarting one.
     */
    fun refresh() {
        fetchSelroTro()
    }
}
