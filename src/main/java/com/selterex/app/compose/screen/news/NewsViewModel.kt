/*
 * Loads news for the user's favorite teams and for the league, turns each non-empty list into a
 * titled section of article rows with ad rows mixed in, and publishes the result through a
 * StateFlow. fetchNews runs on construction, whenever the connectivity observer calls back, and on
 * a resume that follows a pause. Each call cancels the previous collection job, so only one fetch
 * updates state at a time. onPause cancels that job and clears resumed, which onResume reads to
 * decide whether to fetch again.
 */
package com.selterex.app.compose.screen.news

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import coroutine.CoroutineContextProvider
import com.selterex.app.compose.lifecycle.LifecycleAware
import com.selterex.app.compose.screen.game.isNcaa
import com.selterex.app.compose.screen.team.logError
import com.selterex.app.ext.toDisplayString
import com.selterex.app.model.nameFormatter
import com.selterex.app.provider.ConnectivityObserver
import com.selterex.app.provider.Messaging
import com.selterex.app.provider.ResourceProvider
import com.selterex.app.provider.UiMessage
import com.selterex.data.repository.NewsRepository
import com.selterex.data.repository.TeamRepositoryImpl
import com.selterex.domain.ext.toLocalDateTime
import com.selterex.domain.model.news.NewsItem
import com.selterex.domain.repository.TeamRepository
import com.selterex.domain.usecase.AppConfig
import com.selterex.domain.usecase.AppInfo
import com.selterex.domain.usecase.FavoriteStatus
import com.selterex.domain.usecase.TeamFavorites
import com.selterex.domain.usecase.Tracker
import com.sports.schedules.football.ncaa.R
import filter.FilterItems
import tab.TabTitle
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal class NewsViewModel(
  private val appInfo: AppInfo,
  private val teamFavorites: TeamFavorites,
  private val newsRepository: NewsRepository,
  private val teamRepository: TeamRepository,
  private val appConfig: AppConfig,
  private val messaging: Messaging,
  private val resources: ResourceProvider,
  private val tracker: Tracker,
  connectivityObserver: ConnectivityObserver,
  private val dispatcher: CoroutineContextProvider,
) : ViewModel(), LifecycleAware {

  /**
   * Ad placement counts articles from one: the first ad follows article firstAdIndex, and later
   * ads follow every adInterval articles after it.
   */
  val firstAdIndex = 2
  val adInterval = 7

  /**
   * The initial state has no tabs and a loading title, so the screen shows loading until the first
   * result arrives.
   */
  private val mutableState = MutableStateFlow(
    NewsListState(
      tabs = persistentListOf(),
      tabTitle = TabTitle(R.string.news, loading = true),
    ),
  )
  val state: StateFlow<NewsListState> = mutableState.asStateFlow()

  private var fetchJob: Job? = null
  /**
   * Starts true so the first onResume does not repeat the fetch already started in init.
   */
  private var resumed = true

  init {
    connectivityObserver.observe(viewModelScope) {
      fetchNews()
    }

    fetchNews()
  }

  private fun fetchNews() {
    // Cancelling before reassigning keeps an older collection from overwriting newer results.
    fetchJob?.cancel()
    // Wrapping values in Result and catching upstream errors turns repository failures into values
    // that onFailure handles; the second catch only sees exceptions thrown inside onEach.
    fetchJob = newsRepository
      .getNews(teamFavorites.getFavorites())
      .map { Result.success(it) }
      .catch { emit(Result.failure(it)) }
      .onEach { result ->
        result
          .onSuccess { data ->
            val sections = mutableListOf<NewsSection>()

            if (data.zenroTia.isNotEmpty()) {
              val teamId = teamFavorites.getFavorites()
              // No favorites gives an empty title, one favorite gives the formatted team name
              // (empty if the team is not found), and two or more give the favorite_teams string.
              val title = when (teamId.size) {
                0 -> ""
                1 -> (teamRepository as TeamRepositoryImpl).getTeam(teamId.first())
                  ?.nameFormatter(appConfig.getTeamNameStyle(), false, true)
                  ?.format(false)
                  ?: ""

                else -> resources.getString(R.string.favorite_teams)
              }
              sections += NewsSection(title, buildListItems(data.zenroTia))
            }

            if (data.leagueNews.isNotEmpty()) {
              val title = if (appInfo.isNcaa) "NCAA ${resources.getString(R.string.news)}"
              else "${appInfo.sport.shortName.uppercase()} ${resources.getString(R.string.news)}"
              sections += NewsSection(title, buildListItems(data.leagueNews))
            }

            // When both lists are empty, the previous tabs are kept rather than cleared, and the
            // title is rebuilt from its resource id only, without the loading = true used at
            // start.
            val newState = NewsListState(
              tabs = if (sections.isEmpty()) state.value.tabs else sections.toPersistentList(),
              tabTitle = TabTitle(state.value.tabTitle.titleRes),
            )
            mutableState.value = newState
          }
          .onFailure { throwable ->
            logError(throwable)
            // Tabs already shown stay in place; the empty message is set only when no tabs were
            // ever loaded.
            mutableState.value = state.value.copy(
              tabTitle = TabTitle(state.value.tabTitle.titleRes),
              emptyMessageRes = R.string.game_empty_news.takeIf { state.value.tabs.isEmpty() },
            )
            messaging.awaitDismissed()
          }
      }
      .catch {
        // Sets the empty message only when no tabs exist and leaves the title untouched.
        if (state.value.tabs.isEmpty()) {
          mutableState.value = state.value.copy(
            emptyMessageRes = R.string.game_empty_news,
          )
        }
      }
      .flowOn(dispatcher)
      .launchIn(viewModelScope)
  }

  private fun buildListItems(news: List<NewsItem>?): FilterItems {
    if (news.isNullOrEmpty()) {
      return persistentListOf()
    }

    // distinctBy keeps the first item for each link, so all null-link items collapse into one,
    // which the blank check below then drops.
    val dedupedNews = news.distinctBy { it.link }
    val articleItems = dedupedNews
      .mapNotNull { item ->
        val link = item.link
        if (link.isNullOrBlank()) {
          null
        } else {
          // The id comes from the link's hash, so the same article gets the same id on every
          // fetch.
          NewsArticleItem(
            title = item.title,
            date = item.date?.toLocalDateTime()?.toDisplayString(),
            imgUrl = item.img,
            link = link,
            id = link.hashCode().toString(),
          )
        }
      }
      .toMutableList<NewsListItem>()

    // Ads go after the first few articles and then after every adInterval articles
    if (!appConfig.getAdsDisabled() && articleItems.isNotEmpty()) {
      // One or two articles get a single ad, numbered 0, at the end.
      if (articleItems.size <= firstAdIndex) {
        articleItems += NewsAdItem(0)
      } else {
        var nextAdIndex = 0
        articleItems.flatMapIndexed { index, item ->
          val itemIndex = index + 1
          // For example, with firstAdIndex 2, adInterval 7 and ten articles, ads follow articles 2
          // and 9 and are numbered 0 and 1; for article 1, (1 - 2) % 7 is -1, so no ad is placed.
          if (itemIndex == firstAdIndex || (itemIndex - firstAdIndex) % adInterval == 0) {
            listOf(item, NewsAdItem(nextAdIndex++))
          } else {
            listOf(item)
          }
        }.let { adItems ->
          articleItems.clear()
          articleItems += adItems
        }
      }
    }

    return articleItems.toPersistentList()
  }

  override fun onPause() {
    fetchJob?.cancel()
    resumed = false
  }

  override fun onResume() {
    // A pause cancelled the job, so a fetch is needed only when resuming after onPause.
    if (!resumed) {
      fetchNews()
    }
    resumed = true

    // Every resume records whether the user has any favorite teams.
    viewModelScope.launch {
      val hasFavorites = teamFavorites.getFavorites().isNotEmpty()
      tracker.track(FavoriteStatus(hasFavorites))
    }
  }

  fun showBrowserUnavailableMessage() {
    viewModelScope.launch {
      messaging.showMessage(UiMessage(resources.formatString(R.string.browser_unavailable)))
    }
  }
}
