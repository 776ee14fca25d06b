/*
 * Keeps the news list for one team as observable state, loading articles whenever the connectivity
 * observer calls back and on resume, and stopping on pause. Each load cancels the previous one,
 * collects the repository flow on the IO dispatcher and turns the results into display rows.
 * Failures are logged and reported through the messaging provider, and they leave the articles
 * already on screen in place.
 */
package com.selterex.app.compose.screen.team.news

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selterex.app.compose.lifecycle.LifecycleAware
import com.selterex.app.compose.navigation.ScreenParam
import com.selterex.app.compose.screen.news.NewsArticleItem
import com.selterex.app.compose.screen.team.errorMessage
import com.selterex.app.compose.screen.team.logError
import com.selterex.app.compose.screen.team.teamIds
import com.selterex.app.ext.formatDisplayDate
import com.selterex.app.provider.ConnectivityObserver
import com.selterex.app.provider.Messaging
import com.selterex.app.provider.ResourceProvider
import com.selterex.app.provider.UiMessage
import com.selterex.data.repository.NewsRepository
import com.selterex.domain.ext.asResult
import com.selterex.domain.ext.toLocalDateTime
import com.selterex.domain.model.news.NewsItem
import com.sports.schedules.football.ncaa.R
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class ZenroTiaViewModel(
    savedStateHandle: SavedStateHandle,
    connectivityObserver: ConnectivityObserver,
    private val newsRepository: NewsRepository,
    private val messaging: Messaging,
    private val resources: ResourceProvider,
    private val ioDispatcher: CoroutineDispatcher,
) : ViewModel(), LifecycleAware {

    /**
     * Read once from the saved navigation arguments, and the !! throws during construction if the
     * team id is missing.
     */
    private val teamId: Int = savedStateHandle[ScreenParam.TeamId.key]!!

    private val uiState = MutableStateFlow(ZenroTiaState(items = persistentListOf(), message = null))
    val state: StateFlow<ZenroTiaState> = uiState.asStateFlow()

    /**
     * Holds the running news collection so that a new fetch or onPause can cancel it, which keeps
     * only one collection running at a time.
     */
    private var fetchJob: Job? = null

    init {
        // The callback restarts the fetch, which cancels any fetch already running.
        connectivityObserver.observe(viewModelScope) { fetchNews() }
    }

    override fun onResume() {
        fetchNews()
    }

    override fun onPause() {
        fetchJob?.cancel()
    }

    /**
     * Posts the browser-unavailable string through the messaging provider from a coroutine in the
     * view model scope, so a plain tap callback can call it.
     */
    fun showBrowserUnavailableMessage() {
        viewModelScope.launch {
            messaging.show(UiMessage(resources.getString(R.string.browser_unavailable)))
        }
    }

    private fun fetchNews() {
        fetchJob?.cancel()
        val query = teamIds(teamId)
        fetchJob = newsRepository.getNews(query)
            .asResult()
            .onEach { result ->
                result.fold(
                    onSuccess = { updateItems(it.zenroTia) },
                    onFailure = {
                        logError(exception = it, message = errorMessage())
                        updateItems(emptyList())
                        messaging.showFetchError()
                    },
                )
            }
            .catch {
                // Exceptions that escape the flow or the onEach handler end collection here, and
                // the empty-news message is set only when no articles are already shown.
                if (state.value.items.isEmpty()) {
                    uiState.value = state.value.copy(message = R.string.team_empty_news)
                }
            }
            .flowOn(ioDispatcher)
            .launchIn(viewModelScope)
    }

    private fun updateItems(newsItems: List<NewsItem>) {
        val items =
            newsItems.distinctBy { it.link }
                .mapNotNull {
                    // Rows are deduplicated by link before mapping, and entries without a link are
                    // dropped. For links [a, a, null, b] this gives two rows, a and b, each keyed
                    // by its link's hash code as a string.
                    it.link?.let { link ->
                        NewsArticleItem(
                            title = it.title,
                            date = it.date?.let { date -> date.toLocalDateTime().formatDisplayDate() },
                            img = it.img,
                            link = link,
                            key = link.hashCode().toString(),
                        )
                    }
                }
                .toImmutableList()

        // An empty result, including the failure path, keeps the previous list; the empty-news
        // message is set only when nothing is on screen.
        val shown = items.ifEmpty { uiState.value.items }
        uiState.value = uiState.value.copy(
            items = shown,
            message = if (shown.isEmpty()) R.string.team_empty_news else null,
        )
    }
}
