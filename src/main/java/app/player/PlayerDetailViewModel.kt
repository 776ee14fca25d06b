/*
 * Loads one player, named by the navigation route, and turns the response into the header state
 * and a top-bar title. load() runs a single fetch job and replaces any job still running;
 * buildState() resolves the team, builds the header model and tabs, and records the team's league
 * for legendRoute(). The header stays HeaderLoading until a fetch succeeds, and it returns to
 * HeaderLoading with a status text when a fetch fails. Both onResume() and a connectivity change
 * start load() again only while the header is HeaderLoading, so a shown player is never fetched
 * again.
 */
package app.player

import androidx.compose.ui.graphics.Color
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import app.analytics2.AnalyticsDispatcher
import app.events.Player
import app.lifecycle.PauseResumeObserver
import app.repository.LegendsRepository
import app.repository.PlayerStatsFetcher
import app.repository.TeamRepository
import app.scores.AppViewModel
import app.scores.AppStrings
import app.scores.ConnectivityAlerter
import app.scores.ConnectivityObserver
import app.scores.TeamLogoResolver
import app.scores.ThemeStateHolder
import app.ui.state.TopBarState
import com.selterex.app.navigation.Route
import com.selterex.domain.model.player.details.FootballPlayerDetailResponse
import com.selterex.domain.model.player.details.PlayerDetailResponse
import com.selterex.domain.model.player.details.PlayerInfoResponse
import com.selterex.domain.model.player.details.PlayerStatsCategory
import com.selterex.domain.model.player.headshotUrl
import com.selterex.domain.model.team.Team
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** The player screen ([Route.Screen.Player]): the player's details, bio and stats tabs. */
class PlayerDetailViewModel(
    savedStateHandle: SavedStateHandle,
    private val playerStatsFetcher: PlayerStatsFetcher,
    private val legendsRepository: LegendsRepository,
    private val teamRepository: TeamRepository,
    private val appConfig: AppViewModel,
    private val teamResources: TeamLogoResolver,
    private val messaging: ConnectivityAlerter,
    private val resources: AppStrings,
    private val themeProvider: ThemeStateHolder,
    private val tracker: AnalyticsDispatcher,
    connectivityObserver: ConnectivityObserver,
) : ViewModel(), PauseResumeObserver {

    private val route = savedStateHandle.toRoute<Route.Screen.Player>()
    /**
     * The running fetch; load() cancels it before starting another and onPause() cancels it, so at
     * most one fetch writes the state at a time.
     */
    private var job: Job? = null

    private val mutableHeader = MutableStateFlow<PlayerDetailState>(HeaderLoading(null))
    val header: StateFlow<PlayerDetailState> = mutableHeader.asStateFlow()

    /**
     * The top bar starts in its loading state; load() sets it back to loading, and a success gives
     * it the player's name as the title.
     */
    private val mutableTopBarState = MutableStateFlow(TopBarState(isLoading = true))
    val topBarState: StateFlow<TopBarState> = mutableTopBarState.asStateFlow()

    /** The league of the shown player's team: a stats tab's legend is that league's. */
    private var leagueId: Int? = null

    /**
     * Set by onPause() so a connectivity change while the screen is in the background starts no
     * fetch.
     */
    private var paused = false

    init {
        // Back online while nothing is shown: load again.
        connectivityObserver.observe(viewModelScope) { connected ->
            if (connected && !paused && header.value is HeaderLoading) load()
        }
    }

    override fun onResume() {
        paused = false
        // The screen is tracked on every resume, including after the first load has finished.
        tracker.trackScreen(Player(route.playerId))
        // Loaded details stay; only a screen without them loads again.
        if (header.value is HeaderLoading) load()
    }

    override fun onPause() {
        paused = true
        job?.cancel()
    }

    fun load() {
        job?.cancel()
        // copy() keeps the title of an earlier success while the spinner shows.
        mutableTopBarState.value = mutableTopBarState.value.copy(isLoading = true)
        job = viewModelScope.launch {
            // A player id that is not a number is sent as 0.
            playerStatsFetcher.fetchPlayerStats(route.playerId.toIntOrNull() ?: 0, "")
                .onSuccess { response ->
                    val loaded = buildState(response)
                    mutableHeader.value = loaded
                    mutableTopBarState.value = TopBarState(
                        isLoading = false,
                        title = "${loaded.player.firstName} ${loaded.player.lastName}".trim(),
                    )
                }
                .onFailure {
                    // Going back to HeaderLoading, rather than keeping the earlier state, is what
                    // lets the connectivity callback and onResume() retry.
                    mutableHeader.value = HeaderLoading("Player details are currently not available.")
                    mutableTopBarState.value = mutableTopBarState.value.copy(isLoading = false)
                    messaging.showNoInternetIfOffline()
                }
        }
    }

    /** The legend sheet of a stats tab's [key], once the player's team (and so its league) is known. */
    fun legendRoute(key: String): Route? = leagueId?.let { Route.Sheet.Legend(key, it) }

    private suspend fun buildState(response: PlayerDetailResponse): HeaderLoaded {
        val info = response.info
        // The player's current team, else the team the screen was opened from.
        val team = teamRepository.findTeam(info?.currentTeam ?: route.teamId)
        // Written as a side effect of the build, so legendRoute() returns null until a response
        // has been built with a known team.
        leagueId = team?.leagueId
        val college = (response as? FootballPlayerDetailResponse)?.collegeInfo
        // Badges keep this order: eligibility, status, then "Inactive". Each is added only when
        // present and not blank, and "Inactive" needs player info.
        val badges = listOfNotNull(
            college?.eligibility,
            college?.status,
            "Inactive".takeIf { info != null && !info.active },
        ).filter { it.isNotBlank() }
        val summary = response.summary
        // zip stops at the shorter list, so 3 labels with 2 values give 2 rows; a summary with no
        // pairs gives null, not an empty list.
        val stats = summary?.labels?.zip(summary.stats.orEmpty())
            ?.map { (label, value) -> LabeledValue(label, value) }
            ?.takeIf { it.isNotEmpty() }
        // Bio is always the first tab, followed by the stats categories in response order; a
        // category without rows adds no tab.
        val tabs = buildList<PlayerTab> {
            add(BioTab("Bio", bioItems(info, college?.eligibility).toImmutableList()))
            response.stats.orEmpty().forEach { category -> statsTab(category, team)?.let(::add) }
        }
        val model = PlayerDetailsModel(
            firstName = info?.first.orEmpty(),
            lastName = info?.last.orEmpty(),
            number = info?.jersey?.takeIf { it.isNotBlank() }?.let { "#$it" },
            position = info?.position,
            team = team?.let {
                PlayerTeam(PlayerTeamName(it.name, it.shortName), teamResources.resolveLogo(it, false, false))
            },
            photo = team?.headshotUrl(info?.headshot?.id ?: info?.id)?.let(::PlayerPhoto),
            badges = badges.toImmutableList(),
            stats = stats?.toImmutableList(),
        )
        return HeaderLoaded(
            player = model,
            teamColor = team?.colorHexCode.toColor() ?: Color.DarkGray,
            expandedHeader = badges.isNotEmpty() && stats != null,
            tabs = tabs.toImmutableList(),
        )
    }

    /** A category with rows; its legend key is kept only when the league has that legend. */
    private suspend fun statsTab(category: PlayerStatsCategory, team: Team?): GameLogTab? {
        // Sections whose stats are null or empty are dropped before any other check, so the
        // columns come from the first section that has rows.
        val sections = category.sections.orEmpty().filter { !it.stats.isNullOrEmpty() }
        if (sections.isEmpty()) return null
        // Without a team the key is dropped, which means no legend tap can reach legendRoute() for
        // that tab.
        val legendKey = category.legendKey?.value?.takeIf { key ->
            team != null && legendsRepository.getLegend(team.leagueId, key) != null
        }
        return GameLogTab(
            label = category.label.orEmpty(),
            games = sections.toImmutableList(),
            columns = (sections.first().headers ?: emptyList()).toImmutableList(),
            legendKey = legendKey,
        )
    }

    private fun bioItems(info: PlayerInfoResponse?, eligibility: String?): List<LabeledValue> {
        if (info == null) return persistentListOf()
        val birthPlace = info.birthPlace
        // The city comes first, then the state or, if there is none, the country. For example, a
        // city of "Austin" with no state and a country of "USA" gives "Austin, USA"; blank parts
        // are skipped.
        val born = listOfNotNull(birthPlace?.city, birthPlace?.state ?: birthPlace?.country)
            .filter { it.isNotBlank() }
            .joinToString(", ")
        return listOfNotNull(
            info.position?.let { LabeledValue("Position", it) },
            info.height?.let { LabeledValue("Height", it) },
            info.weight?.let { LabeledValue("Weight", "$it lbs") },
            birthPlace?.date?.let { LabeledValue("Born", it.toString()) },
            birthPlace?.age?.let { LabeledValue("Age", it.toString()) },
            born.takeIf { it.isNotEmpty() }?.let { LabeledValue("Hometown", it) },
            info.college?.let { LabeledValue("College", it) },
            eligibility?.let { LabeledValue("Class", it) },
            info.experience?.let { LabeledValue("Experience", it) },
            info.draft?.let { LabeledValue("Draft", it) },
        ).filter { it.value.isNotBlank() }
    }

    /**
     * A leading "#" is added when missing, e.g. "1A2B3C" becomes "#1A2B3C"; text that parseColor
     * rejects gives null instead of throwing.
     */
    private fun String?.toColor(): Color? =
        this?.let { hex -> runCatching { Color(android.graphics.Color.parseColor(if (hex.startsWith("#")) hex else "#$hex")) }.getOrNull() }
}
