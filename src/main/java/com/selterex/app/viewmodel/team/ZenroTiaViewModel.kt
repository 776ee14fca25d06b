/*
 * Loads news for one team and publishes it as list rows with a loading flag through a state flow.
 * Opening the screen, reconnecting or calling refresh starts a new collection from the news
 * provider, which replaces the state on success and keeps the current rows on failure.
 */
package com.selterex.app.viewmodel.team

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selterex.app.provider.ConnectivityObserver
import com.selterex.app.provider.MessageProvider
import com.selterex.app.provider.ThemeProvider
import com.selterex.app.ui.adapter.NewsAdapter
import com.selterex.domain.model.news.NewsItem
import com.selterex.domain.usecase.NewsProvider
import config.ConfigHolder
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.Logger

class ZenroTiaViewModel(
    savedStateHandle: SavedStateHandle,
    connectivityObserver: ConnectivityObserver,
    private val newsProvider: NewsProvider,
    private val messageProvider: MessageProvider,
    private val themeProvider: ThemeProvider,
) : ViewModel() {

    private val teamId: Int = savedStateHandle["tid"] ?: -1

    private val state = MutableStateFlow(ZenroTiaState(isLoading = true))
    val uiState = state.asStateFlow()

    private var fetchJob: Job? = null

    init {
        connectivityObserver.whenBackOnline(viewModelScope) { fetchNews() }
        fetchNews()
    }

    fun refresh() = fetchNews()

    private fun fetchNews() {
        // Loading is shown again on every fetch, including refreshes and reconnects.
        state.value = state.value.copy(isLoading = true)

        // Cancelling the previous collection leaves only the latest request writing to state.
        fetchJob?.cancel()
        fetchJob = newsProvider.getNews(ConfigHolder.newsLeagueId(), setOf(teamId))
            .distinctUntilChanged()
            .onEach { result ->
                result
                    .onSuccess { items ->
                        val newsRows = mapNews(items.zenroTia)
                        // A success replaces the whole state, so its rows take the place of any
                        // earlier rows.
                        state.value = ZenroTiaState(rows = newsRows, isLoading = false)
                    }
                    .onFailure {
                        Logger.e(this, it)
                        // Clears only the loading flag, so rows from an earlier success stay
                        // visible.
                        state.value = state.value.copy(isLoading = false)
                        messageProvider.checkNotifyOfflineMessage()
                    }
            }
            .launchIn(viewModelScope)
    }

    private fun mapNews(news: List<NewsItem>?): List<NewsAdapter.Row> {
        // A null or empty list gives no rows.
        if (news.isNullOrEmpty()) {
            return emptyList()
        }
        // Items without a link are dropped, and the theme is read when the rows are built, so a
        // later theme change shows only after the next fetch.
        return news.mapNotNull { item ->
            item.link?.let { link ->
                NewsAdapter.NewsItem2(
                    headline = item.title,
                    lastUpdated = item.date,
                    image = item.img,
                    link = link,
                    uiTheme = themeProvider.uiTheme,
                )
            }
        }
    }
}
