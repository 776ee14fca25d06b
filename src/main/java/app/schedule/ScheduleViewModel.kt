/*
 * Builds the schedule screen's list state and publishes it as a UiHolder through uiStateFlow.
 * Every reload goes through reloadGames, which holds a mutex and then picks one of two builders: a
 * week page when the app covers only football, otherwise a day or month list. The builders group
 * games into sectioned items, then add status banners, ad slots and a top spacer. Reloads are
 * triggered by merged repository changes (only while the polling job runs), connectivity, date
 * changes and picker taps. onStart starts a refresh-and-wait loop and onStop cancels it.
 * currentWeek, currentDate and mode carry the selected page from one reload to the next.
 */
package app.schedule

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Error
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import ads2.AdWaterfallConfig
import app.analytics2.AnalyticsDispatcher
import app.events.AppInfo
import app.events.ScheduleRepository
import app.filters.ScheduleFilterTitles
import app.lifecycle.BaseViewModel
import app.logging.logDebug
import app.logging.logInfo
import app.logging.logSevere
import app.logging.logger
import app.picker.PickerItem
import app.picker.PickerState
import app.picker.dayPicker
import app.picker.weekPicker
import app.repository.AdConfigRepository
import app.repository.AlarmManager2
import app.repository.DivisionRepository
import app.repository.GameRepository
import app.repository.TeamRepository
import app.repository.WeeklyDataRefresher
import app.repository.isCollege
import app.scores.AppConfiguration
import app.scores.AppStrings
import app.scores.AppViewModel
import app.scores.ConnectivityAlerter
import app.scores.ConnectivityObserver
import app.scores.FeedItem
import app.scores.FavoriteTeamsStore
import app.scores.TeamLogoResolver
import app.scores.TipTracker
import app.repository.ConferenceRepository
import app.repository.ScheduleFilterRepository
import a9.resolveTeamNameForConfig
import app.toolbar.ScreenState
import com.selterex.domain.model.ads.AdConfiguration
import com.selterex.domain.model.ads.ScheduleAdsConfig
import com.selterex.domain.model.app.AppLeague
import com.selterex.domain.model.app.isFootballOnly
import com.selterex.domain.model.app.isNFL
import com.selterex.domain.model.app.scheduleUpdateInterval
import com.selterex.domain.model.game.Game
import com.selterex.domain.model.game.isCompleteCancelledPostponedOrForfeit
import com.selterex.domain.model.game.isLive
import com.selterex.domain.model.game.isPostSeason
import com.selterex.domain.model.game.isPreseason
import com.selterex.domain.model.game.isRegularSeason
import com.selterex.domain.model.game.isSuspended
import com.selterex.domain.model.game.startDay
import com.selterex.domain.model.league.Week
import com.selterex.domain.model.schedule.ScheduleWeek
import com.selterex.domain.model.schedule.filter.ScheduleFilters
import com.selterex.domain.model.schedule.filter.filterIsOnlyForSingleTeam
import com.selterex.domain.model.schedule.filter.isEmpty
import com.selterex.domain.model.team.Team
import com.sports.schedules.football.ncaa.R
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.temporal.TemporalAdjusters
import java.util.UUID
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Collaborators are passed in. The ad configuration repository, connectivity observer and game
 * repository are only used during construction, in init or in field initializers.
 */
class ScheduleViewModel(
    connectivityObserver: ConnectivityObserver,
    private val appInfo: AppInfo,
    private val adConfig: AdWaterfallConfig,
    private val appConfig: AppViewModel,
    private val configuration: AppConfiguration,
    private val resources: AppStrings,
    private val scheduleProvider: ScheduleRepository,
    private val teamRepository: TeamRepository,
    private val teamFavoritesProvider: FavoriteTeamsStore,
    private val alarmRepository: AlarmManager2,
    private val divisionRepository: DivisionRepository,
    private val conferenceRepository: ConferenceRepository,
    internal val scheduleFilterRepository: ScheduleFilterRepository,
    private val messaging: ConnectivityAlerter,
    private val tracker: AnalyticsDispatcher,
    private val teamResources: TeamLogoResolver,
    private val leagueRepository: WeeklyDataRefresher,
    private val tipProvider: TipTracker,
    adConfigurationRepository: AdConfigRepository,
    gameRepository: GameRepository,
    private val dispatcher: CoroutineDispatcher
) : BaseViewModel() {

    /**
     * Stays null until a football reload resolves a non-Empty week. From then on it is reused, and
     * a picker tap replaces it.
     */
    var currentWeek: ScheduleWeek? = null
    /**
     * Stays null until loadGameList picks a start date. It then holds the shown day (or month, for
     * a team) across reloads until a picker tap changes it.
     */
    var currentDate: LocalDate? = null
    /**
     * The polling loop started in onStart. The merged-change reload in init is dropped unless this
     * job is active, so repository changes between onStop and onStart do not rebuild the list.
     */
    private var collectJob: Job? = null
    // Reloads run one at a time: a slower earlier reload (read before the live games were stored)
    // would otherwise publish its stale list over a later one.
    private val reloadLock = Mutex()
    /**
     * Used only through getInlineAdIndex. When that returns non-null, insertAds adds at most one
     * bottom ad instead of inline ones, and getAdSizeSpec reports an InlineTopAd.
     */
    var inlineAdIndex: Int? = null
    /**
     * While true, getInlineAdIndex returns null, so the inline ad path in insertAds applies
     * whatever the top-banner layout says.
     */
    var adsSuppressed = false
    /**
     * Rewritten at the start of each poll round from refreshIfDue. Every rebuild reads it in
     * addStatusBanner to decide whether the no-connection row goes first.
     */
    var liveGamesFailed = false
    /**
     * The wait between poll rounds when hasGameSoon is false.
     */
    private val refreshInterval = 3.minutes
    /**
     * Set by loadGameList: Day for daily lists, Month for a single team's monthly list.
     * onPickerTap reads it to index seasonMonths rather than gameDays. Football week pages leave
     * it unchanged.
     */
    var mode = MonthMode.Day

    /**
     * A snapshot taken at construction. Init keeps it updated only when premium is not active, so
     * premium users keep this first value.
     */
    private var adConfiguration: AdConfiguration =
        adConfigurationRepository.configFlow.value

    /**
     * The first holder has empty screen and list state with true as its third argument. Every
     * holder built by the loaders passes false there.
     */
    private val _uiState = MutableStateFlow(
        UiHolder(
            ScreenState(false, null, null),
            ListState(datePicker = null, emptyMessage = null, adSpec = null),
            true
        )
    )
    val uiStateFlow: StateFlow<UiHolder> = _uiState.asStateFlow()

    val tipFlow = tipProvider.tipFlow
    var gameStartTimes: Set<LocalDateTime> = emptySet()
    /**
     * Replaced with a new random value on every onStop.
     */
    private var sessionId = UUID.randomUUID().toString()

    init {
        if (!appConfig.isPremiumActive()) {
            adConfigurationRepository.configFlow
                .onEach { adConfiguration = it }
                .launchIn(viewModelScope)
        }
        // A connectivity callback rebuilds the list in place, without scrolling.
        connectivityObserver.observe(viewModelScope) { reloadGames(false) }
        // Six sources feed one reload pipeline. The 100 ms debounce collapses bursts, so games
        // stored and records updated within 100 ms of each other give one reload rather than two.
        merge(
            gameRepository.games,
            scheduleProvider.updates,
            alarmRepository.alarmState,
            teamRepository.teamsStateFlow,
            scheduleFilterRepository.filtersFlow,
            teamResources.recordsState
        )
            .debounce(100L)
            .filter { collectJob?.isActive == true }
            .onEach { reloadGames(false) }
            .flowOn(dispatcher)
            .launchIn(viewModelScope)
        // A date change reloads with scrolling, so the page moves back to its start.
        scheduleProvider.dateChanges
            .onEach { reloadGames(true) }
            .flowOn(dispatcher)
            .launchIn(viewModelScope)
    }

    /**
     * Orders by start time, then favourite games before others (descending on a boolean puts true
     * first), then by home team id. compareBy sorts a null id before any id.
     */
    private val gameComparator: Comparator<Game> =
        compareBy<Game> { it.start }
            .thenByDescending { isFavoriteGame(it) }
            .thenBy { it.homeTeam?.id }

    /**
     * Walks backwards to the last completed GameItem and returns the index just above it. With no
     * completed game it returns 0. Example: [spacer, section, done, done, open] finds the
     * completed item at 3 and returns 2. If the only completed item sits at index 0, the result is
     * -1.
     */
    private fun findLastPinnedIndex(list: ImmutableList<ScheduleItem>): Int {
        for (i in list.lastIndex downTo 0) {
            val item = list[i] as? GameItem
            if (item != null && item.isCompleted) {
                return i - 1
            }
        }
        return 0
    }

    /**
     * Uses the league's own update interval while hasGameSoon is true, otherwise the 3-minute
     * refreshInterval.
     */
    @JvmName("computeRefreshDelay")
    suspend fun computeRefreshDelay(): Duration =
        if (hasGameSoon()) appInfo.app.scheduleUpdateInterval else refreshInterval

    /**
     * A team counts when resolveLogo(team, false, false) gives a positive value. A missing team
     * counts as 0, so a game is favoured if either side passes.
     */
    private fun isFavoriteGame(game: Game): Boolean =
        (game.homeTeam?.let { teamResources.resolveLogo(it, false, false) } ?: 0) > 0 ||
            (game.awayTeam?.let { teamResources.resolveLogo(it, false, false) } ?: 0) > 0

    /**
     * The lock covers the whole build and the state write. The team comes from a filter that
     * targets a single team (findTeam may give null). A football-only app always takes the week
     * path. The new holder replaces the state in one assignment.
     */
    private suspend fun reloadGames(scrollToCurrent: Boolean) = reloadLock.withLock {
        withContext(dispatcher) {
            val team = teamRepository.findTeam(getFilters().filterIsOnlyForSingleTeam)
            val league = getFootballLeague()
            _uiState.value = if (league != null) {
                loadWeekItems(scrollToCurrent, team, league)
            } else {
                loadGameList(scrollToCurrent, team)
            }
        }
    }

    /** "Clear Filters" in the empty list: the filters are emptied, and the change reloads the list. */
    fun clearFilters() {
        viewModelScope.launch(dispatcher) { scheduleFilterRepository.updateFilters(ScheduleFilters.Empty) }
    }

    /**
     * A tap on entry [index] of the date strip: the week (football), the day, or the month of a
     * team's games becomes the page, and the list reloads scrolled to its start.
     */
    fun onPickerTap(index: Int) {
        // An index outside the list leaves the current week or date as it was, but the list still
        // reloads scrolled to its start.
        viewModelScope.launch(dispatcher) {
            val league = getFootballLeague()
            when {
                // For football the index is into weeksFor(league), matching the week picker built
                // in loadWeekItems.
                league != null -> scheduleProvider.weeksFor(league).getOrNull(index)?.let { currentWeek = it }
                mode == MonthMode.Month -> scheduleProvider.seasonMonths().getOrNull(index)?.let { currentDate = it }
                else -> scheduleProvider.gameDays().getOrNull(index)?.let { currentDate = it }
            }
            reloadGames(true)
        }
    }

    /** A tap on the tip bar marks the tip as seen. */
    fun onTipTapped(tip: FeedItem) {
        viewModelScope.launch(dispatcher) { tipProvider.markTipSeen(tip) }
    }

    /**
     * Handles three cases in order: no team and no filters gives a plain day list, filters without
     * a team give a filtered day list, and a team gives that team's games for one month.
     */
    private suspend fun loadGameList(scrollToCurrent: Boolean, team: Team?): UiHolder {
        // The date falls back from the saved page to initialGameDate and then to the game date
        // closest to today.
        val date = currentDate
            ?: scheduleProvider.initialGameDate()
            ?: scheduleProvider.closestGameDate(LocalDate.now())
        // Saved so the following reloads, for example from the polling loop, stay on the same
        // page.
        currentDate = date
        if (team == null) {
            if (getFilters().isEmpty) {
                mode = MonthMode.Day
                val games = scheduleProvider.gamesOn(date)
                val items = buildSortedGames(games).toImmutableList()
                // The title becomes the relative date and the subtitle is cleared, removing any
                // filter subtitle left from before.
                val screenState = uiStateFlow.value.screenState.copy(false, resources.formatRelativeDate(date), null)
                val picker = dayPicker(scheduleProvider.gameDays(), date, resources)
                // Scrolls to the top only when asked; null leaves the list where the user had it.
                val scrollTo = if (scrollToCurrent) 0 else null
                val emptyMessage = if (items.isEmpty()) R.string.game_list_empty else null
                return UiHolder(
                    screenState,
                    ListState(items, picker, scrollTo, emptyMessage, adSpec = getAdSizeSpec()),
                    false
                )
            }
            mode = MonthMode.Day
            val filters = getFilters()
            // The favourite team ids are passed with the filters, and the result is limited to the
            // same date.
            val games = scheduleProvider.filteredGames(filters, teamFavoritesProvider.favoriteIds, date)
            val items = buildSortedGames(games).toImmutableList()
            val screenState = uiStateFlow.value.screenState
            val title = resources.formatRelativeDate(date)
            // The subtitle describes the active filters and is rebuilt on each reload, so it
            // follows filter changes.
            val subtitle = filterTitle(
                appInfo,
                getFilters(),
                teamRepository,
                conferenceRepository,
                divisionRepository,
                resources,
                appConfig,
                leagueRepository.isCollege()
            )
            val picker = dayPicker(scheduleProvider.gameDays(), date, resources)
            val scrollTo = if (scrollToCurrent) 0 else null
            val emptyMessage = if (items.isEmpty()) R.string.game_list_empty_for_filter else null
            return UiHolder(
                screenState.copy(false, title, subtitle),
                ListState(items, picker, scrollTo, emptyMessage, true, getAdSizeSpec()),
                false
            )
        }
        // Example: any day in a 30-day month gives that month's first day and the number 30 as the
        // day range.
        mode = MonthMode.Month
        val games = scheduleProvider.teamGamesInMonth(
            team.id,
            date.withDayOfMonth(1),
            date.with(TemporalAdjusters.lastDayOfMonth()).dayOfMonth
        )
        // A team's monthly games are listed without sorting, as the repository returns them.
        val items = buildTeamSchedule(games, team, true)
        val screenState = uiStateFlow.value.screenState.copy(
            false,
            formatMonthYear(date),
            resolveTeamNameForConfig(team, appConfig).text(false)
        )
        val months = scheduleProvider.seasonMonths()
        val pickerItems = months.map { month ->
            PickerItem(dateKey(month), formatMonthYear(month), monthFormatter.format(month))
        }.toImmutableList()
        // The picker selects the month holding the date. If that month is not among the season
        // months, index 0 is selected.
        val picker = PickerState(pickerItems, months.indexOfOrNull(date.withDayOfMonth(1)) ?: 0)
        // Only the month number is compared with today's, not the year. A matching month always
        // scrolls to just above the last completed game, whatever scrollToCurrent is.
        val scrollTo = when {
            date.monthValue == LocalDate.now().monthValue -> findLastPinnedIndex(items)
            scrollToCurrent -> 0
            else -> null
        }
        val emptyMessage = if (items.isEmpty()) R.string.game_list_empty else null
        return UiHolder(
            screenState,
            ListState(items, picker, scrollTo, emptyMessage, adSpec = getAdSizeSpec()),
            false
        )
    }

    /**
     * For football: a team filter gives the team's full schedule, no filters give the chosen week,
     * and other filters give the filtered week. Bye teams appear in both week lists.
     */
    private suspend fun loadWeekItems(scrollToCurrent: Boolean, team: Team?, league: AppLeague): UiHolder {
        // The week sticks once resolved, like currentDate; not the Empty week that weekAt gives
        // before the season's weeks are stored.
        val week = currentWeek ?: scheduleProvider.weekAt(Instant.now(), league)
        // The Empty week is not stored, so each later reload asks weekAt again until the weeks
        // exist.
        if (week != ScheduleWeek.Empty) currentWeek = week
        if (team != null) {
            val games = scheduleProvider.teamGames(team.id)
            // The whole season for the team, with no picker. When scrolling is requested it lands
            // just above the last completed game.
            val items = buildTeamSchedule(games, team, false).toImmutableList()
            val screenState = uiStateFlow.value.screenState.copy(false, null, resolveTeamNameForConfig(team, appConfig).text(false))
            val scrollTo = if (scrollToCurrent) findLastPinnedIndex(items) else null
            val emptyMessage = if (items.isEmpty()) R.string.game_list_empty else null
            return UiHolder(
                screenState,
                ListState(items, null, scrollTo, emptyMessage, adSpec = getAdSizeSpec()),
                false
            )
        }
        if (getFilters().isEmpty) {
            val games = scheduleProvider.gamesInWeek(week)
            val items = buildGameSections(games, teamRepository.byeTeams(week)).toImmutableList()
            val screenState = uiStateFlow.value.screenState.copy(false, week.name, null)
            // The picker uses the football league looked up again, which is the same league passed
            // into this method.
            val picker = weekPicker(scheduleProvider.weeksFor(getFootballLeague()), week)
            val scrollTo = if (scrollToCurrent) 0 else null
            val emptyMessage = if (items.isEmpty()) R.string.game_list_empty else null
            return UiHolder(
                screenState,
                ListState(items, picker, scrollTo, emptyMessage, adSpec = getAdSizeSpec()),
                false
            )
        }
        val filters = getFilters()
        // Filters and favourite ids are applied within the week.
        val games = scheduleProvider.filteredGames(filters, teamFavoritesProvider.favoriteIds, week)
        val items = buildGameSections(games, teamRepository.byeTeams(week)).toImmutableList()
        val screenState = uiStateFlow.value.screenState
        val title = week.name
        val subtitle = filterTitle(
            appInfo,
            getFilters(),
            teamRepository,
            conferenceRepository,
            divisionRepository,
            resources,
            appConfig,
            leagueRepository.isCollege()
        )
        val picker = weekPicker(scheduleProvider.weeksFor(getFootballLeague()), week)
        val scrollTo = if (scrollToCurrent) 0 else null
        val emptyMessage = if (items.isEmpty()) R.string.game_list_empty_for_filter else null
        return UiHolder(
            screenState.copy(false, title, subtitle),
            ListState(items, picker, scrollTo, emptyMessage, true, getAdSizeSpec()),
            false
        )
    }

    /**
     * Surrounds a header with a 4 spacer above and a 0 spacer below. The spacer ids come from the
     * section id, so each section needs a distinct id.
     */
    private fun MutableList<ScheduleItem>.addSection(section: SectionItem) {
        val id = section.id
        add(SpacerItem(4, "$id-top"))
        add(section)
        add(SpacerItem(0F, "$id-bot"))
    }

    /**
     * A list that opens with a section already has that section's top spacer. Only a game, notice
     * or no-connection row at the top gets the 8 spacer.
     */
    private fun MutableList<ScheduleItem>.withTopSpacer(): ImmutableList<ScheduleItem> {
        if (isNotEmpty() && (first() is GameItem || first() is ScheduleNoticeItem || first() is NoConnectionMessage)) {
            add(0, SpacerItem(8, "spacer-top"))
        }
        return toImmutableList()
    }

    /**
     * A start time within five minutes from now, or already passed, counts as soon, as does any
     * active game reported by the repository.
     */
    suspend fun hasGameSoon(): Boolean {
        val startingSoon = gameStartTimes.toList().firstOrNull {
            it.minusMinutes(5).isBefore(LocalDateTime.now())
        } != null
        return startingSoon || scheduleProvider.hasActiveGames()
    }

    /**
     * Each game lands in the first bucket that matches: live and not suspended, today, yesterday,
     * future, then past. Output order is live, today, future days ascending, yesterday, past days
     * descending, then bye teams. Future and past sections get ids from their sorted position
     * (future-0, future-1 …), which keeps spacer ids unique.
     */
    suspend fun buildGameSections(games: List<Game>, byeTeams: List<Team>): ImmutableList<ScheduleItem> {
        val live = ArrayList<Game>()
        val today = ArrayList<Game>()
        val yesterday = ArrayList<Game>()
        val future = LinkedHashMap<LocalDate, MutableList<Game>>()
        val past = LinkedHashMap<LocalDate, MutableList<Game>>()

        for (g in games) {
            when {
                g.isLive && !g.isSuspended -> live += g
                g.startDay.isToday() -> today += g
                g.startDay.isYesterday() -> yesterday += g
                g.start.isFuture() -> future.getOrPut(g.startDay) { ArrayList() } += g
                else -> past.getOrPut(g.startDay) { ArrayList() } += g
            }
        }

        val items = ArrayList<ScheduleItem>()
        if (live.isNotEmpty()) {
            items.addSection(SectionItem("live-now", resources.getFormattedString(R.string.live_now)))
            items.addAll(live.sortedWith(gameComparator).map { createGameItem(it) })
        }
        if (today.isNotEmpty()) {
            // Today's header is formatted from the first game's start day.
            items.addSection(SectionItem("today", resources.formatShortDate(today.first().startDay)))
            items.addAll(today.sortedWith(gameComparator).map { createGameItem(it) })
        }
        if (future.isNotEmpty()) {
            future.keys.sortedWith(compareBy { it }).forEachIndexed { i, d ->
                items.addSection(SectionItem("future-$i", resources.formatShortDate(d)))
                items.addAll(future[d]!!.sortedWith(gameComparator).map { createGameItem(it) })
            }
        }
        if (yesterday.isNotEmpty()) {
            // The yesterday header uses the current date minus one day, not a game's date.
            val d = LocalDate.now().minusDays(1)
            items.addSection(SectionItem("yesterday", resources.formatShortDate(d)))
            items.addAll(yesterday.sortedWith(gameComparator).map { createGameItem(it) })
        }
        if (past.isNotEmpty()) {
            past.keys.sortedWith(compareByDescending { it }).forEachIndexed { i, d ->
                items.addSection(SectionItem("past-$i", resources.formatShortDate(d)))
                items.addAll(past[d]!!.sortedWith(gameComparator).map { createGameItem(it) })
            }
        }
        if (byeTeams.isNotEmpty()) {
            items.addSection(SectionItem("header-bye", resources.getFormattedString(R.string.teams_on_bye)))
            items.add(ByeTeamsItem(byeTeams.joinToString(", ") { resolveTeamNameForConfig(it, appConfig).text(false) }))
        }
        // Banners are added before ads, and insertAds counts only game and bye rows, so banners
        // never shift ad positions.
        addStatusBanner(items)
        if (games.isNotEmpty()) insertAds(items)
        return items.withTopSpacer()
    }

    /**
     * Splits one day's games into live, scheduled (anything not live and not finished) and
     * completed. A header is shown for the scheduled or completed group only when another group
     * exists; the live header is always shown. All three groups use the shared comparator.
     */
    suspend fun buildSortedGames(games: List<Game>): ImmutableList<ScheduleItem> {
        val items = ArrayList<ScheduleItem>()
        val l = ArrayList<Game>()
        val done = ArrayList<Game>()
        val sched = ArrayList<Game>()

        for (g in games) {
            when {
                g.isLive && !g.isSuspended -> l += g
                g.isCompleteCancelledPostponedOrForfeit -> done += g
                else -> sched += g
            }
        }

        if (l.isNotEmpty()) {
            items.addSection(
                SectionItem("live-now", resources.getFormattedString(R.string.live_now))
            )
            items.addAll(sortGames(l, true, "Sorting Live Games"))
        }
        if (sched.isNotEmpty()) {
            if (l.isNotEmpty() || done.isNotEmpty()) {
                items.addSection(
                    SectionItem("scheduled", resources.getFormattedString(R.string.later_today))
                )
            }
            items.addAll(sortGames(sched, true, "Sorting Scheduled Games"))
        }
        if (done.isNotEmpty()) {
            if (l.isNotEmpty() || sched.isNotEmpty()) {
                items.addSection(
                    SectionItem("completed", resources.getFormattedString(R.string.earlier_today))
                )
            }
            items.addAll(sortGames(done, true, "Sorting Completed Games"))
        }

        addStatusBanner(items)
        if (games.isNotEmpty()) insertAds(items)
        return items.withTopSpacer()
    }

    /**
     * Other leagues get a flat list. For NFL, a header is added at the first game of each season
     * type. Because of the else-if chain, one game opens at most one header.
     */
    private suspend fun buildTeamSchedule(games: List<Game>, team: Team, isHome: Boolean): ImmutableList<ScheduleItem> {
        val items = ArrayList<ScheduleItem>()
        if (!appInfo.app.isNFL) {
            items.addAll(games.map { createGameItem(it, team.id, isHome) })
        } else {
            var pre = false
            var reg = false
            var post = false
            for (g in games) {
                if (!pre && g.isPreseason) {
                    items.addSection(SectionItem("preseason", "Preseason"))
                    pre = true
                } else if (!reg && g.isRegularSeason) {
                    items.addSection(SectionItem("reg-season", "Regular Season"))
                    reg = true
                } else if (!post && g.isPostSeason) {
                    items.addSection(SectionItem("post-season", "Post Season"))
                    post = true
                }
                items.add(createGameItem(g, team.id, isHome))
                val weekNumber = g.weekNumber
                if (weekNumber != null) {
                    val weeks = scheduleProvider.weeksFor(g.appLeague)
                    // A bye week follows this game when the team's bye is the next week
                    val nextWeekId = Week.weekId(g.gameType, weekNumber + 1)
                    if (nextWeekId == teamRepository.byeWeek(team)?.weekId) {
                        val byeWeek = weeks.firstOrNull { it.weekId == nextWeekId }
                        if (byeWeek != null) {
                            items.add(ByeWeekItem(byeWeek.name))
                        }
                    }
                }
            }
        }
        addStatusBanner(items)
        if (games.isNotEmpty()) insertAds(items)
        return items.withTopSpacer()
    }

    /**
     * If sorting throws, the error is logged under sessionKey and the games are kept in their
     * input order, so one bad comparison does not empty the list.
     */
    suspend fun sortGames(games: List<Game>, isHome: Boolean, sessionKey: String): List<GameItem> {
        return try {
            games.sortedWith(gameComparator).map { createGameItem(it, isHome = isHome) }
        } catch (throwable: Throwable) {
            logSevere(sessionKey, throwable, logger(), true)
            games.map { createGameItem(it, isHome = isHome) }
        }
    }

    /**
     * Each card needs two suspend lookups, alarm state and the game's week, so building cost grows
     * with the number of games.
     */
    private suspend fun createGameItem(game: Game, teamId: Int? = null, isHome: Boolean = false): GameItem {
        val hasAlarm = alarmRepository.hasAlarmForGame(game)
        val week = scheduleProvider.weekForGame(game)
        return buildGameCard(
            game,
            teamId,
            isHome,
            appConfig,
            resources,
            teamFavoritesProvider,
            hasAlarm,
            week,
            teamResources
        )
    }

    /**
     * Cancelling the loop also makes the merged-change filter in init drop updates until the next
     * onStart.
     */
    override fun onStop(owner: LifecycleOwner) {
        sessionId = UUID.randomUUID().toString()
        collectJob?.cancel()
    }

    override fun onStart(owner: LifecycleOwner) {
        // The previous poll is cancelled so repeated starts never stack loops. Each round fetches
        // the live games (stored games notify the reload) and then waits before reloading; the
        // immediate scrolled reload comes from the separate launch below.
        collectJob?.cancel()
        collectJob = viewModelScope.launch(dispatcher) {
            while (isActive) {
                // The app update leaves in-progress games out: their scores come from the live games.
                liveGamesFailed = !scheduleProvider.refreshIfDue()
                // On failure the list is rebuilt at once, so the no-connection row appears without
                // waiting out the delay.
                if (liveGamesFailed) {
                    messaging.showNoInternetIfOffline()
                    reloadGames(false)
                }
                // The delay is recomputed each round, so it shortens once a game is about to start
                // or is live.
                delay(computeRefreshDelay())
                reloadGames(false)
            }
        }
        // Runs apart from the loop, so the first screen does not wait for a refresh.
        viewModelScope.launch(dispatcher) { reloadGames(true) }
    }

    /**
     * Works on the list in place. It is skipped for premium, an empty list or an ad-free
     * configuration. Placement uses the completed-list positions when no open game remains,
     * falling back to (2,7) or (2,6). Only game and bye rows count toward positions.
     */
    private fun insertAds(list: MutableList<ScheduleItem>) {
        if (appConfig.isPremiumActive() || list.isEmpty() || adConfiguration.isAdFree()) return
        val firstOpenGame = list.filterIsInstance<GameItem>().firstOrNull { !it.isCompleted }
        val placement = if (firstOpenGame == null) {
            adConfiguration.scheduleAdsConfig?.completedPositions?.toAdPlacementKey() ?: AdPlacementKey(2, 7)
        } else {
            adConfiguration.scheduleAdsConfig?.positions?.toAdPlacementKey() ?: AdPlacementKey(2, 6)
        }
        val first = placement.start
        val interval = placement.interval
        val total = list.filter { it is GameItem || it is ByeTeamsItem || it is ByeWeekItem }.size

        // Top-banner layouts get no inline ads, only a bottom ad of the mapped type with index 0,
        // and only when there are at least first+4 counted rows. Example: with first = 2 that
        // needs six rows.
        if (getInlineAdIndex() != null) {
            val type = when (adConfiguration.scheduleAdsConfig?.adLocations) {
                ScheduleAdsConfig.AdLocations.TopWithRectangleAtBottomOfList -> AdPlacementTypes.GameList
                ScheduleAdsConfig.AdLocations.TopWithBannerAtBottomOfList -> AdPlacementTypes.Banner
                ScheduleAdsConfig.AdLocations.TopWithLargeBannerAtBottomOfList -> AdPlacementTypes.News
                else -> null
            }
            if (type != null) {
                if (total >= first + 4) {
                    list.add(AdSlotItem(0, type))
                }
                logDebug(logger(), "** INLINE BOTTOM with top banner?")
            }
            return
        }

        // An ad is placed right after a counted row when the count reaches first or lies a
        // multiple of interval beyond it. prevAdPos stops a second ad after spacers or headers
        // that leave the count unchanged. Example: with (2,6), ads follow counted rows 2, 8, 14
        // and so on.
        val newItems = ArrayList<ScheduleItem>()
        var adIdx = 0
        var counted = 0
        var prevAdPos = 0
        for (item in list) {
            newItems.add(item)
            if (item is GameItem || item is ByeTeamsItem || item is ByeWeekItem) {
                counted++
            }
            if (prevAdPos != counted && (counted == first || (counted - first) % interval == 0)) {
                newItems.add(AdSlotItem(adIdx, AdPlacementTypes.GameList))
                prevAdPos = counted
                adIdx++
            }
        }
        // A list shorter than first still gets one ad, at the end.
        if (adIdx == 0) {
            newItems.add(AdSlotItem(adIdx, AdPlacementTypes.GameList))
        }
        // A bottom ad is considered only when there are more counted rows than the interval. A
        // missing ads configuration means a GameList ad.
        if (total > interval) {
            val bottomType = when (adConfiguration.scheduleAdsConfig?.adLocations) {
                null -> AdPlacementTypes.GameList
                ScheduleAdsConfig.AdLocations.Inline -> null
                ScheduleAdsConfig.AdLocations.InlineWithBannerAtBottomOfList -> AdPlacementTypes.Banner
                ScheduleAdsConfig.AdLocations.Bottom,
                ScheduleAdsConfig.AdLocations.InlineWithRectangleAtBottomOfList -> AdPlacementTypes.GameList
                ScheduleAdsConfig.AdLocations.InlineWithLargeBannerAtBottomOfList -> AdPlacementTypes.News
                else -> null
            }
            if (bottomType != null) {
                // If the list already ends in an ad, that ad is swapped for the bottom type and
                // keeps its index. Otherwise an ad is added only when the last ad's position among
                // rows other than spacers and headers is past interval, with at least four rows
                // after it.
                val lastAd = newItems.lastOrNull() as? AdSlotItem
                if (lastAd == null) {
                    val contentItems = newItems.filter { it !is SpacerItem && it !is SectionItem }
                    val lastAdIndex = contentItems.indexOfLast { it is AdSlotItem }
                    logDebug(
                        logger(),
                        "newItems.lastIndex=${contentItems.lastIndex}, lastAdIndex=$lastAdIndex, " +
                            "calc=${contentItems.lastIndex - lastAdIndex}"
                    )
                    if (lastAdIndex > interval && contentItems.lastIndex - lastAdIndex >= 4) {
                        newItems.add(AdSlotItem(adIdx, bottomType))
                    }
                } else {
                    if (newItems.isNotEmpty()) {
                        newItems.removeAt(newItems.lastIndex)
                    }
                    logDebug(logger(), "Swapping rectangle at bottom")
                    newItems.add(AdSlotItem(lastAd.index, bottomType))
                }
            }
        }
        // Written back into the same list, because the callers go on to use their own list.
        list.clear()
        list.addAll(newItems)
    }

    /**
     * The notice goes in first and the no-connection row is inserted above it afterwards. The
     * no-connection row is added even to an empty list, which then no longer counts as empty for
     * the empty message.
     */
    suspend fun addStatusBanner(items: MutableList<ScheduleItem>) {
        if (items.isNotEmpty() && configuration.shouldShowScheduleNotice()) {
            items.add(0, ScheduleNoticeItem())
        }
        logInfo(logger(), "liveGamesFailed $liveGamesFailed", false)
        if (liveGamesFailed) {
            items.add(0, NoConnectionMessage(Icons.Filled.Error))
        }
    }

    /**
     * Ad-free gives NoTopAd, a top-banner layout with an index gives InlineTopAd, and every other
     * case gives null.
     */
    fun getAdSizeSpec(): TopAd? {
        if (adConfiguration.isAdFree()) {
            return NoTopAd
        }
        val idx = getInlineAdIndex() ?: return null
        return InlineTopAd(idx)
    }

    fun getFilters(): ScheduleFilters {
        return scheduleFilterRepository.getFilters()
    }

    /**
     * The index is returned only for top-banner layouts while ads are not suppressed. A null
     * inlineAdIndex also yields null.
     */
    // Its JVM name differs from the getter of the inlineAdIndex property.
    @JvmName("inlineAdIndexForLayout")
    private fun getInlineAdIndex(): Int? {
        if (!adsSuppressed) {
            when (adConfiguration.scheduleAdsConfig?.adLocations) {
                ScheduleAdsConfig.AdLocations.Top,
                ScheduleAdsConfig.AdLocations.TopWithRectangleAtBottomOfList,
                ScheduleAdsConfig.AdLocations.TopWithBannerAtBottomOfList,
                ScheduleAdsConfig.AdLocations.TopWithLargeBannerAtBottomOfList -> return inlineAdIndex
                else -> {}
            }
        }
        return null
    }

    /**
     * Only football-only apps have a result, their first league. An empty league list would make
     * first() throw NoSuchElementException.
     */
    fun getFootballLeague(): AppLeague? {
        return if (appInfo.app.isFootballOnly) {
            appInfo.app.leagues.first()
        } else {
            null
        }
    }

    companion object : ScheduleFilterTitles()
}
