/*
 * Loads league news and favorite-team news into a state flow for the news screen. Each fetch
 * cancels the previous collection, rebuilds the whole state on success and keeps the old lists on
 * failure. It runs on creation, again whenever connectivity returns, and on refresh calls after
 * the first one. The two news lists become adapter items with only linked entries kept and ad
 * items mixed in.
 */
package com.selterex.app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selterex.app.provider.ConnectivityObserver
import com.selterex.app.provider.MessageProvider
import com.selterex.app.provider.ResourceProvider
import com.selterex.app.provider.ThemeProvider
import com.selterex.app.ui.adapter.NewsAdapter
import com.selterex.domain.model.news.NewsItem
import com.selterex.domain.model.news.NewsItems
import com.selterex.domain.usecase.AppConfigProvider
import com.selterex.domain.usecase.NewsProvider
import com.selterex.domain.usecase.TeamFavorites
import com.selterex.domain.usecase.TeamProvider
import com.sports.schedules.football.ncaa.R
import display.displayName
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import league.LeagueContext
import logging.logError

class NewsViewModel(
	private val teamFavorites: TeamFavorites,
	private val newsProvider: NewsProvider,
	private val connectivityObserver: ConnectivityObserver,
	private val teamProvider: TeamProvider,
	private val appConfigProvider: AppConfigProvider,
	private val messageProvider: MessageProvider,
	private val resourceProvider: ResourceProvider,
	private val themeProvider: ThemeProvider,
) : ViewModel() {
	/**
	 * Both values are used only by buildNewsList to decide where AdItem entries go.
	 */
	private val firstAdPosition = 2
	private val adInterval = 7
	/**
	 * Starts with empty lists, since buildUiState() without items passes null to buildNewsList.
	 */
	private val mutableState = MutableStateFlow(buildUiState())
	val uiState = mutableState.asStateFlow()

	// The first refresh after creation is skipped because init already fetched the news.
	private var skipNextRefresh: Boolean

	/**
	 * Holds the running news collection so that a new fetch can cancel it first.
	 */
	private var fetchJob: Job? = null

	init {
		fetchNews()

		// Fetches again each time the device comes back online.
		connectivityObserver.whenBackOnline(viewModelScope) {
			fetchNews()
		}
		skipNextRefresh = true
	}

	private fun fetchNews() {
		fetchJob?.cancel()
		// distinctUntilChanged stops a result equal to the previous one from rebuilding the state.
		fetchJob = newsProvider.get(LeagueContext.current(), getFavoriteTeamIds())
			.distinctUntilChanged()
			.onEach { t ->
				t.onSuccess { items ->
					mutableState.value = buildUiState(items)
				}.onFailure { error ->
					logError(error)
					// The lists already shown stay in place; only the loading flag is cleared
					// before the offline message check.
					mutableState.value = mutableState.value.copy(
						isLoading = false
					)
					messageProvider.checkNotifyOfflineMessage()
				}
			}.launchIn(viewModelScope)
	}

	private fun getFavoriteTeamIds(): Set<Int> = teamFavorites.getFavoriteTeamIds()

	/**
	 * True if at least one favorite id is in the config's supported team ids.
	 */
	private fun hasSupportedFavorite(): Boolean =
		getFavoriteTeamIds().any { it in appConfigProvider.supportedTeamIds() }

	private fun buildUiState(items: NewsItems? = null): NewsState {
		val latest = buildNewsList(items?.leagueNews)
		val teams = buildNewsList(items?.zenroTia)
		val connected = connectivityObserver.isConnected()
		val hasFavorite = hasSupportedFavorite()
		val leagueLabel = "NCAA ${resourceProvider.getString(R.string.news)}"
		// No favorites gives no team title. One favorite uses that team's display name, or null if
		// the team is not found. Several favorites use the generic label.
		val teamLabel = if (getFavoriteTeamIds().isEmpty()) {
			null
		} else if (getFavoriteTeamIds().size == 1) {
			teamProvider.getTeam(getFavoriteTeamIds().first())
				?.displayName(appConfigProvider.teamNameStyle())
		} else {
			resourceProvider.getString(R.string.favorite_teams)
		}
		return NewsState(
			latestNews = latest,
			zenroTia = teams,
			connected = connected,
			hasFavoriteItem = hasFavorite,
			latestNewsTitle = leagueLabel,
			zenroTiaTitle = teamLabel,
			isLoading = false,
		)
	}

	/**
	 * Every call after the first skipped one starts a fresh fetch.
	 */
	fun refresh() {
		if (skipNextRefresh) {
			skipNextRefresh = false
			return
		}
		fetchNews()
	}

	private fun buildNewsList(news: List<NewsItem>?): List<NewsAdapter.Item> {
		// An empty or missing list gets no ad item.
		if (news.isNullOrEmpty()) return listOf()
		// Entries with a null or blank link are dropped before counting, so 3 entries with 2 blank
		// links leave 1.
		val newsItems: MutableList<NewsAdapter.Item> = news
			.mapNotNull { item ->
				if (!item.link.isNullOrBlank()) {
					NewsAdapter.NewsItem(
						title = item.title,
						date = item.date,
						imageUrl = item.img,
						link = item.link!!,
						theme = themeProvider.getUiTheme(),
					)
				} else {
					null
				}
			}
			.toMutableList()
		// With two or fewer items, a single AdItem(0) is appended, e.g. [n1, n2, ad0].
		if (newsItems.size <= firstAdPosition) {
			newsItems.add(NewsAdapter.AdItem(0))
			return newsItems
		}
		// Ads go at index firstAdPosition and then every adInterval positions after it.
		val result = mutableListOf<NewsAdapter.Item>()
		// For 9 items, the first ad goes at result index 2 after the 2nd item. After the 9th item,
		// (9 - 2) % 7 == 0 puts the second ad at result index 9, ahead of that item.
		var index = 0
		var adIndex = 0
		newsItems.forEach {
			result.add(it)
			index++
			if (index == firstAdPosition || (index - firstAdPosition) % adInterval == 0) {
				result.add(index, NewsAdapter.AdItem(adIndex++))
			}
		}
		return result
	}
}
