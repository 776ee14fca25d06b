/*
 * Loads news for the user's favourite teams and for the league, and exposes it as screen state and
 * top-bar state. onStartObserving cancels any running collection and sets loading on. It then
 * collects the repository flow, grouping items into tabs through newsByTeam and turning each group
 * into feed items with ad slots through prepareNews. Results are written through prepareUiData,
 * while an error or an empty flow ends in the no-connection message. Collection starts at
 * construction, again on a resume after a pause, and whenever connectivity returns while resumed.
 * A pause cancels it. The job and resumed fields are shared by all these paths.
 */
package app.news

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.analytics2.AnalyticsDispatcher
import app.events.AppInfo
import app.lifecycle.PauseResumeObserver
import app.repository.AdConfigRepository

import com.selterex.domain.model.ads.AdConfiguration
import com.selterex.domain.model.news.NewsItem
import com.selterex.domain.model.news.NewsItems
import com.sports.schedules.football.ncaa.R

import app.scores.AppConfig
import app.scores.AppStrings
import app.scores.ConnectivityAlerter
import app.scores.ConnectivityObserver
import app.scores.FavoriteTeamsStore

import dates.toLocalDateTime

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onEmpty
import java.io.IOException
import kotlinx.coroutines.launch

import app.repository.NewsRepository
import app.repository.TeamRepository

import topbar.TopBarState

class NewsViewModel(
    private val appInfo: AppInfo,
    private val teamFavoritesProvider: FavoriteTeamsStore,
    private val newsRepository: NewsRepository,
    private val teamRepository: TeamRepository,
    private val appConfig: AppConfig,
    private val messaging: ConnectivityAlerter,
    private val resources: AppStrings,
    val tracker: AnalyticsDispatcher,
    adConfigurationRepository: AdConfigRepository,
    connectivityObserver: ConnectivityObserver,
    private val dispatcher: CoroutineDispatcher,
) : ViewModel(), PauseResumeObserver {

    /**
     * The single running collection. onStartObserving replaces it and onPause cancels it.
     */
    private var job: Job? = null

    /**
     * The ad configuration is read once, from the flow's current value at construction, so later
     * changes are not seen here.
     */
    private val adConfiguration: AdConfiguration = adConfigurationRepository.configFlow.value

    /** False from a pause to the next resume; init counts as resumed, as it starts the collection itself. */
    private var resumed = true

    private val internalState = MutableStateFlow<NewsUiState>(NewsMessage(id = R.string.empty_string))

    val state = internalState.asStateFlow()

    /**
     * The title comes from the news string. onStartObserving turns isLoading on, and each result
     * or error turns it off.
     */
    private val internalTopBarState = MutableStateFlow(TopBarState(false, resources.getFormattedString(R.string.news)))

    val topBarState = internalTopBarState.asStateFlow()

    init {
        // Reconnecting restarts loading only while resumed, so nothing loads in the background.
        // The first load below starts whatever the connectivity.
        connectivityObserver.observe(viewModelScope) { connected -> if (connected && resumed) onStartObserving() }
        onStartObserving()
    }

    fun onStartObserving() {
        // Cancelling first keeps a single collection alive, so a restart drops the old flow and
        // its pending results.
        job?.cancel()
        internalTopBarState.value = internalTopBarState.value.copy(isLoading = true)
        // Favourites are read once per start, so changes to them take effect on the next start.
        // The repository gets the ids as strings.
        val favorites = teamFavoritesProvider.favoriteIds
        // The steps run in this order: grouping, then skipping groupings equal to the previous
        // one, then rebuilding tabs with ads and publishing them. Upstream work runs on the
        // injected dispatcher, and collection runs in viewModelScope.
        job = newsRepository.fetchNews(favorites.map { it.toString() }.toSet())
            .map { items -> newsByTeam(items, favorites) }
            .distinctUntilChanged()
            .onEach { newsByTeam ->
                prepareUiData(
                    tabs = newsByTeam.map { (label, items) -> Tab(label = label, items = prepareNews(items)) },
                    noConnection = false
                )
                // Loading is cleared after every emission, so later emissions leave it false.
                internalTopBarState.value = internalTopBarState.value.copy(isLoading = false)
            }
            // Offline with nothing stored, the repository ends without a value: the error path shows it.
            .onEmpty { throw IOException("no news stored or fetched") }
            .catch {
                // This handles any exception from the steps above, including a failure in onEach.
                // It replaces news already on screen with the no-connection message.
                prepareUiData(tabs = null, noConnection = true)
                internalTopBarState.value = internalTopBarState.value.copy(isLoading = false)
            }
            .flowOn(dispatcher)
            .launchIn(viewModelScope)
    }

    fun prepareNews(list: List<NewsItem>?): PersistentList<FeedItem> {
        // An empty list returns an empty feed, with no ad added.
        if (list.isNullOrEmpty()) {
            return persistentListOf()
        }
        // Duplicates are removed by link before blank links are dropped, so only the first item
        // for each link survives. Several items with null links collapse to one, which is then
        // dropped.
        val feed = list
            .distinctBy { it.link }
            .mapNotNull { item ->
                val link = item.link
                // Items without a usable link are left out, since a tap needs the url.
                if (!link.isNullOrBlank()) {
                    // The date is formatted when the feed is built, so the relative text does not
                    // change until the feed is rebuilt.
                    Article(
                        title = item.title,
                        date = item.date?.let { date -> date.toLocalDateTime().formatAsPrettyRelative() },
                        imageUrl = item.img,
                        url = link,
                        key = link.hashCode().toString()
                    )
                } else {
                    null
                }
            }
            .toMutableList<FeedItem>()

        // Ads are placed only when at least one article exists and the app is not ad-free (no
        // premium, ads not removed). The default placement is first 2 and interval 6.
        if (!appConfig.isPremiumActive() && !appConfig.isAdsEnabled() && feed.isNotEmpty()) {
            val configuration = adConfiguration
            val firstPosition = configuration.newsInlinePositions?.initial ?: 2
            val interval = configuration.newsInlinePositions?.repeat ?: 6
            // A feed no longer than the first position gets a single Ad(0) at its end. For
            // example, with a first position of 2, two articles become article, article, ad.
            if (feed.size <= firstPosition) {
                feed.add(Ad(0))
            } else {
                // An ad after the first position, then after every interval of articles
                val withAds = ArrayList<FeedItem>()
                // Ad indexes count up from 0 within each list, giving "ad-0", "ad-1" and so on.
                // Each tab restarts the count, but each tab has its own LazyColumn.
                var adIndex = 0
                feed.forEachIndexed { index, item ->
                    withAds.add(item)
                    val position = index + 1
                    // With a first position of 2, an interval of 6 and 10 articles, positions 2
                    // and 8 match, because (8 - 2) % 6 = 0. Ad(0) follows the 2nd article and
                    // Ad(1) the 8th. Position 1 gives -1 % 6 = -1, so no ad is added before the
                    // first position.
                    if (position == firstPosition || (position - firstPosition) % interval == 0) {
                        withAds.add(Ad(adIndex++))
                    }
                }
                // The feed is refilled in place with the articles and ads in their new order.
                feed.clear()
                feed.addAll(withAds)
            }
        }
        return feed.toPersistentList()
    }

    /**
     * The favourite teams' news first (titled with the team's name, or "favorite teams" for
     * several), then the league's; a group without items gives no tab.
     */
    fun newsByTeam(items: NewsItems, favorites: Set<Int>): List<Pair<String, List<NewsItem>>> {
        val groups = ArrayList<Pair<String, List<NewsItem>>>()
        // With no favourites the label is an empty string. A single favourite that findTeam cannot
        // resolve also falls back to it.
        if (items.zenroTia.isNotEmpty()) {
            val title = when (favorites.size) {
                0 -> ""
                1 -> teamRepository.findTeam(favorites.first())?.primaryName ?: ""
                else -> resources.getFormattedString(R.string.favorite_teams)
            }
            groups += title to items.zenroTia
        }
        if (items.leagueNews.isNotEmpty()) {
            // The league tab's label is "NCAA " followed by the localized news string. There are
            // at most two groups, with favourites first.
            groups += "NCAA ${resources.getFormattedString(R.string.news)}" to items.leagueNews
        }
        return groups
    }

    fun prepareUiData(tabs: List<Tab>?, noConnection: Boolean) {
        // A successful load that produced no tabs also shows a message, team_empty_news, because
        // noConnection is false on that path.
        internalState.value = if (!tabs.isNullOrEmpty()) {
            News(tabs = tabs.toPersistentList())
        } else {
            NewsMessage(id = if (noConnection) R.string.empty_news_no_connection else R.string.team_empty_news)
        }
    }

    override fun onPause() {
        // Collection stops while paused, so no updates arrive in the background; the next resume
        // starts it again.
        job?.cancel()
        // While this is false, the connectivity callback does not restart loading, and the next
        // onResume does.
        resumed = false
    }

    override fun onResume() {
        // The first resume after init skips a restart because resumed starts true, so loading is
        // not started twice right after construction.
        if (!resumed) {
            onStartObserving()
        }
        resumed = true
        // The screen view is tracked on every resume.
        viewModelScope.launch { tracker.trackScreen(app.events.News(teamFavoritesProvider.favoriteIds.isNotEmpty())) }
    }
}
