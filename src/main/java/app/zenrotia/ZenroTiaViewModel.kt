/*
 * Loads news for the team id in the navigation route and publishes it as ZenroTiaState. Each load
 * cancels the previous collection, maps the repository items to articles and writes them to the
 * state flow. An error or an empty flow ends in an empty update and a connectivity message.
 * Pausing cancels the running load and stops connectivity callbacks from reloading; resuming
 * clears the flag and loads again.
 */
package app.zenrotia

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.selterex.app.navigation.Route
import com.selterex.domain.model.news.NewsItem
import com.sports.schedules.football.ncaa.R
import app.scores.AppStrings
import app.scores.ConnectivityAlerter
import app.scores.ConnectivityObserver
import dagger.hilt.android.lifecycle.HiltViewModel
import app.news.formatAsPrettyRelative
import javax.inject.Inject
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onEmpty
import java.io.IOException
import app.lifecycle.PauseResumeObserver
import app.news.Article
import app.repository.NewsRepository
import dates.toLocalDateTime

@HiltViewModel
class ZenroTiaViewModel @Inject constructor(
  savedStateHandle: SavedStateHandle,
  connectivityObserver: ConnectivityObserver,
  private val newsRepository: NewsRepository,
  private val messaging: ConnectivityAlerter,
  private val resources: AppStrings,
  private val dispatcher: CoroutineDispatcher
) : ViewModel(), PauseResumeObserver {

  /**
   * Read once from the Team route; the screen also passes it when an article is opened.
   */
  val teamId: Int = savedStateHandle.toRoute<Route.Screen.Team>().id

  private val stateFlow: MutableStateFlow<ZenroTiaState> = MutableStateFlow(
    ZenroTiaState(items = persistentListOf(), emptyState = null)
  )

  val uiState: StateFlow<ZenroTiaState> = stateFlow.asStateFlow()

  private var pendingJob: Job? = null

  private var paused = false

  init {
    // Reloads whenever the connectivity observer calls back while not paused, tied to the view
    // model's scope.
    connectivityObserver.observe(viewModelScope) { if (!paused) loadNews() }
  }

  override fun onPause() {
    paused = true
    pendingJob?.cancel(null)
  }

  override fun onResume() {
    paused = false
    loadNews()
  }

  fun loadNews() {
    // Cancelling first stops the older load before a new one begins writing state.
    pendingJob?.cancel(null)
    val set = setOf(teamId.toString())
    pendingJob = newsRepository.fetchNews(set)
      .distinctUntilChanged()
      .onEach { updateItems(it.zenroTia) }
      // Offline with nothing stored, the repository ends without a value: the error path shows it.
      .onEmpty { throw IOException("no news stored or fetched") }
      .catch {
        // updateItems keeps the current items when it gets an empty list, so the empty message
        // shows only if nothing was on screen.
        updateItems(emptyList())
        messaging.showNoInternetIfOffline()
      }
      .flowOn(dispatcher)
      .launchIn(viewModelScope)
  }

  /**
   * Items are deduplicated by link, so two items with the same link give one card. Null-link items
   * fall under a single key and are then dropped by mapNotNull.
   */
  fun updateItems(list: List<NewsItem>) {
    // Keep the current items when the new list has nothing to show
    val items = list
      .distinctBy { it.link }
      .mapNotNull { item ->
        val link = item.link ?: return@mapNotNull null
        Article(
          title = item.title,
          date = item.date?.let { it.toLocalDateTime().formatAsPrettyRelative() },
          imageUrl = item.img,
          url = link,
          key = link.hashCode().toString()
        )
      }
      .toImmutableList()
      .let { if (it.isEmpty()) uiState.value.items else it }

    // The empty-news message shows only when nothing is on screen.
    stateFlow.value = ZenroTiaState(items = items, emptyState = R.string.team_empty_news.takeIf { items.isEmpty() })
  }
}
