/*
 * Builds the team page's schedule into one StateFlow of ListState. Every rebuild goes through
 * parseSchedule. It runs on start, on connectivity callbacks, on changes to alarms, teams or
 * games, on a change of the stored list/calendar choice, and on each resume after the first one. A
 * mutex lets only one rebuild change the state at a time. List mode comes from listItems, with
 * phase headers, then has the bye week inserted. Calendar mode comes from calendarItems and
 * calendarDay, which give month headers and week rows. The day picker's options (showSelector and
 * hideSelector) live in the same state and are never touched by parseSchedule.
 */
package app.teamschedule

import a9.resolveTeamNameForConfig
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import app.events.AppInfo
import app.events.ScheduleRepository
import app.lifecycle.PauseResumeObserver
import app.repository.AlarmManager2
import app.repository.GameRepository
import app.repository.TeamRepository
import app.scores.AppStrings
import app.scores.AppViewModel
import app.scores.ConnectivityObserver
import app.scores.FavoriteTeamsStore
import app.scores.TeamLogoResolver
import app.status.dateStringFor
import com.selterex.app.navigation.Route
import com.selterex.domain.model.alarm.alarmKey
import com.selterex.domain.model.app.isCBB
import com.selterex.domain.model.app.isCFB
import com.selterex.domain.model.config.TeamScheduleType
import com.selterex.domain.model.game.Game
import com.selterex.domain.model.game.isBasketball
import com.selterex.domain.model.game.isCompleteCancelledPostponedOrForfeit
import com.selterex.domain.model.game.isCompleteOrForfeit
import com.selterex.domain.model.game.isFinalOvertime
import com.selterex.domain.model.game.isFinalShootOut
import com.selterex.domain.model.game.isGame2
import com.selterex.domain.model.game.isHockey
import com.selterex.domain.model.game.isHome
import com.selterex.domain.model.game.isPostSeason
import com.selterex.domain.model.game.isPreseason
import com.selterex.domain.model.game.isRegularSeason
import com.selterex.domain.model.game.isTimeTBD
import com.selterex.domain.model.game.otherTeam
import com.selterex.domain.model.game.startDate
import com.selterex.domain.model.game.startDay
import com.selterex.domain.model.game.winningTeamId
import com.selterex.domain.model.league.Week
import com.sports.schedules.football.ncaa.R
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAdjusters
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * The team page's schedule: the team's games in start order, as a list with season headers and
 * the bye week, or as a month calendar, after the stored team schedule type.
 */
class TeamScheduleViewModel(
    savedStateHandle: SavedStateHandle,
    connectivityObserver: ConnectivityObserver,
    private val appInfo: AppInfo,
    private val scheduleRepository: ScheduleRepository,
    private val appConfig: AppViewModel,
    private val teamRepository: TeamRepository,
    private val alarmManager: AlarmManager2,
    private val resources: AppStrings,
    private val teamFavorites: FavoriteTeamsStore,
    private val teamResources: TeamLogoResolver,
    gameRepository: GameRepository,
    private val dispatcher: CoroutineDispatcher,
) : ViewModel(), PauseResumeObserver {

    /**
     * The team id is read once from the navigation route and stays fixed for the view model's
     * lifetime.
     */
    private val teamId: Int = savedStateHandle.toRoute<Route.Screen.Team>().id

    /**
     * The state starts as an empty list with no message, so nothing reads as empty until the first
     * parse has run.
     */
    private val uiState = MutableStateFlow(
        ListState(
            items = persistentListOf(),
            isCalendar = false,
            scrollTo = null,
            emptyMessage = null,
            selectorOptions = null,
        ),
    )
    val state: StateFlow<ListState> = uiState.asStateFlow()

    /** Parses run one at a time, in the order they were requested. */
    private val parseMutex = Mutex()

    init {
        // This is the first build. onResume relies on it and skips its first call.
        viewModelScope.launch { parseSchedule() }

        // Each callback from the connectivity observer runs a full rebuild.
        connectivityObserver.observe(viewModelScope) { parseSchedule() }

        // The first value of the merged stream is dropped because init already parses. mapLatest
        // cancels a rebuild that is still pending when a newer change arrives.
        merge(alarmManager.alarmsFlow, teamRepository.teamsStateFlow, gameRepository.games)
            .drop(1)
            .mapLatest { parseSchedule() }
            .flowOn(dispatcher)
            .launchIn(viewModelScope)

        // A change of the stored list/calendar choice rebuilds the schedule.
        appConfig.rosterSetting
            .distinctUntilChanged()
            .drop(1)
            .mapLatest { parseSchedule() }
            .flowOn(dispatcher)
            .launchIn(viewModelScope)
    }

    /** The stored choice; unset, baseball and hockey apps show the calendar, others the list. */
    private suspend fun scheduleType(): TeamScheduleType =
        appConfig.rosterSetting.first()
            ?: if (appConfig.isBaseballOrHockey) TeamScheduleType.Calendar else TeamScheduleType.List

    /**
     * The lock is taken before the dispatcher switch, so queued rebuilds run one after another. If
     * the team is not in the repository, the state is left unchanged.
     */
    private suspend fun parseSchedule(): Unit = parseMutex.withLock {
        withContext(dispatcher) {
            val team = teamRepository.findTeam(teamId) ?: return@withContext
            val games = scheduleRepository.teamGames(teamId)
            // Reads the stored choice on every rebuild, so a changed setting takes effect on the
            // next parse.
            when (scheduleType()) {
                TeamScheduleType.Calendar -> {
                    // With no games, calendar mode leaves the previous items and message as they are.
                    if (games.isEmpty()) return@withContext
                    val items = calendarItems(games)
                    val shownItems = items.ifEmpty { state.value.items }
                    // This key is the first day of the current month in LocalDate's text form.
                    // calendarItems builds its header keys the same way, so the two can match.
                    val currentHeader = "header-${LocalDate.now().withDayOfMonth(1)}"
                    // When the current month is outside the calendar's range, no header matches
                    // and the view scrolls to the top.
                    uiState.update { current -> current.copy(
                        items = shownItems.toImmutableList(),
                        isCalendar = true,
                        scrollTo = items.indexOfFirst { it is CalHeaderItem && it.id == currentHeader }.takeIf { it != -1 } ?: 0,
                        emptyMessage = if (shownItems.isEmpty()) R.string.game_list_empty else null,
                    ) }
                }
                else -> {
                    // The list is mutable so the bye item can be inserted after it is built.
                    val items = listItems(games)
                    // The bye week (mapped for the NFL only) follows the game of the week before it.
                    val bye = teamRepository.byeWeek(team)
                    if (bye != null) {
                        val byeWeekId = bye.weekId
                        // The lookup in games always succeeds, because every GameItem was built
                        // from this same list. A game with no week number never matches.
                        val before = items.indexOfFirst {
                            it is GameItem && games.first { game -> game.id == it.item.gameId }.let { game ->
                                game.weekNumber != null && Week.weekId(game.gameType, game.weekNumber + 1) == byeWeekId
                            }
                        }
                        // Only the first matching game gets the bye. For example, a week-5 game at
                        // index 7 and a week-6 bye put the ByeItem at index 8.
                        if (before != -1) items.add(before + 1, ByeItem("bye-$byeWeekId", bye.name))
                    }
                    // An empty build keeps the list already shown instead of blanking it.
                    val shownItems = items.ifEmpty { state.value.items }
                    // scrollTo is taken from the new items. For example, a last completed game at
                    // index 10 gives 8.
                    uiState.update { current -> current.copy(
                        items = shownItems.toImmutableList(),
                        isCalendar = false,
                        emptyMessage = if (shownItems.isEmpty()) R.string.game_list_empty else null,
                        // Two rows above the last completed game, or the top if none.
                        scrollTo = items.indexOfLast { it is GameItem && it.item.completed }.let { if (it == -1) 0 else it - 2 },
                    ) }
                }
            }
        }
    }

    /**
     * Expects the games in start order. A game adds at most one header, so if phases alternate, a
     * later game of an earlier phase gets no new header.
     */
    private suspend fun listItems(games: List<Game>): MutableList<Any> {
        var addedPreseason = false
        var addedRegseason = false
        var addedPostseason = false
        val items = mutableListOf<Any>()
        // Each phase header is added once, before the first game of that phase.
        for (game in games) {
            if (!addedPreseason && game.isPreseason) {
                items.addSectionHeader("pre-season", resources.getFormattedString(R.string.preseason))
                addedPreseason = true
            } else if (!addedRegseason && game.isRegularSeason) {
                items.addSectionHeader("reg-season", resources.getFormattedString(R.string.regular_season))
                addedRegseason = true
            } else if (!addedPostseason && game.isPostSeason) {
                // College football calls its post-season "bowls" and college basketball calls it
                // "tournament". Every other app uses the generic title.
                val title = when {
                    appInfo.app.isCFB -> R.string.bowls
                    appInfo.app.isCBB -> R.string.tournament
                    else -> R.string.post_season
                }
                items.addSectionHeader("post-season", resources.getFormattedString(title))
                addedPostseason = true
            }
            // The game id makes the key unique, so the lazy list can keep a row's position across
            // rebuilds.
            items.add(GameItem("game-${game.id}", scheduleItem(game)))
        }
        return items
    }

    /**
     * Builds the row from this team's point of view: the opponent, home or away, and a score with
     * this team's points first.
     */
    private suspend fun scheduleItem(game: Game): TeamScheduleItem {
        val other = game.otherTeam(teamId)
        // completed also covers cancelled and postponed games. final does not, so those two show a
        // status but no score or win flag.
        val completed = game.isCompleteCancelledPostponedOrForfeit
        val final = game.isCompleteOrForfeit
        return TeamScheduleItem(
            gameId = game.id,
            opponent = other?.let { resolveTeamNameForConfig(it, appConfig) },
            opponentLogo = other?.let { teamResources.resolveLogo(it, false, false) },
            isHome = game.isHome(teamId),
            isFavorite = other != null && teamFavorites.isFavorite(other.id),
            completed = completed,
            status = when {
                // The checks run in order. A finished game shows its status line. Otherwise a
                // second game shows "Game" and its number, then an unknown time shows TBD, and
                // only then is the start time formatted.
                completed -> game.dateStringFor(resources, false)
                game.isGame2 -> "${resources.getFormattedString(R.string.game)} ${game.gameNumber}"
                game.isTimeTBD -> resources.getFormattedString(R.string.time_tbd)
                else -> AppStrings.formatTime(resources, game.startDate)
            },
            // This team's points first: an away team that won 24-21 shows 24-21.
            score = if (final) scoreLine(game) else null,
            won = if (final && game.homeScore != game.awayScore) game.winningTeamId == teamId else null,
            week = scheduleRepository.weekForGame(game)?.displayShort,
            date = resources.formatShortDate(game.startDay),
            alarmKey = game.alarmKey,
            hasAlarm = alarmManager.hasAlarmForGame(game),
            alarmFlag = completed,
        )
    }

    /**
     * This team's points always come first. For example, a home team that lost 21 to 24 gets
     * "21-24".
     */
    private fun scoreLine(game: Game): String =
        if (game.isHome(teamId)) "${game.homeScore}-${game.awayScore}" else "${game.awayScore}-${game.homeScore}"

    /**
     * Needs a non-empty list sorted by start day, because it reads the first and last games.
     * parseSchedule returns early on an empty list for that reason.
     */
    private fun calendarItems(games: List<Game>): List<Any> {
        val items = mutableListOf<Any>()
        val gamesByDate = games.groupBy { it.startDay }
        // Starts at the first day of the first game's month. Each pass of the loop moves it on by
        // one month.
        var currentMonth = games.first().startDay.withDayOfMonth(1)
        // For example, games from September to November end the loop at December 1, so exactly
        // three months are built.
        val endMonth = games.last().startDay.plusMonths(1)
        // From the first game's month up to, not including, the month after the last game's month;
        // whole dates, years included, are compared.
        while (currentMonth.isBefore(endMonth.withDayOfMonth(1))) {
            // The header key holds the month's first date, which keeps it unique across years.
            val headerKey = "header-$currentMonth"
            // The spacers around a month header have zero height. They exist only as keyed items.
            items.add(SpacerItem("$headerKey-top", 0f))
            items.add(CalHeaderItem(headerKey, currentMonth.format(monthYear)))
            items.add(SpacerItem("$headerKey-bot", 0f))

            // Rows start on the Sunday on or before the 1st and end with the row holding the last day.
            var currentDate = currentMonth.with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY))
            // The last row ends on the Saturday on or after the month's last day, which fills the
            // final partial week.
            val lastSaturday = currentMonth.with(TemporalAdjusters.lastDayOfMonth())
                .with(TemporalAdjusters.nextOrSame(DayOfWeek.SATURDAY))
            var weekIndex = 0
            // Each pass builds one Sunday-to-Saturday row, so every month gets four to six rows.
            while (currentDate < lastSaturday) {
                val weekDays = (0..6).map { offset ->
                    val date = currentDate.plusDays(offset.toLong())
                    // Days from the neighbouring month become empty cells. Comparing only the
                    // month value is enough, because a row spans at most seven days.
                    if (date.monthValue != currentMonth.monthValue) CalDay()
                    else calendarDay(date, gamesByDate[date])
                }
                // A row spanning two months is built once for each; the month keeps the keys apart.
                val weekKey = "${currentMonth.monthValue}-${currentDate.dayOfMonth}-$weekIndex"
                items.add(CalWeekItem("week-$weekKey", weekDays.toImmutableList()))
                items.add(CalLineItem("divider-$weekKey"))
                currentDate = currentDate.plusWeeks(1)
                weekIndex++
            }
            currentMonth = currentMonth.plusMonths(1)
        }
        return items
    }

    /**
     * A day with no games shows only its day number.
     */
    private fun calendarDay(date: LocalDate, dayGames: List<Game>?): CalDay {
        if (dayGames.isNullOrEmpty()) return CalDay(date = date.dayOfMonth)
        val game = dayGames.first()
        if (dayGames.size == 1) {
            val completed = game.isCompleteCancelledPostponedOrForfeit
            val final = game.isCompleteOrForfeit
            return CalDay(
                date = date.dayOfMonth,
                preseason = if (game.isPreseason) "PRE" else null,
                opponent = opponentCode(game),
                time = if (completed) null else if (game.isTimeTBD) "TBD" else AppStrings.formatTime(resources, game.startDate),
                result = when {
                    // An unfinished game shows its time and no result.
                    !completed -> null
                    // Basketball shows the status here and the score on its own line.
                    game.isBasketball -> game.dateStringFor(resources, false)
                    // In a shootout, any result that is not a win is an overtime loss.
                    game.isFinalShootOut -> if (game.winningTeamId == teamId) "W ${scoreLine(game)}" else "OTL ${scoreLine(game)}"
                    // After overtime, an equal score is a tie and a win is W. A loss is OTL in
                    // hockey and L otherwise.
                    game.isFinalOvertime -> when {
                        game.homeScore == game.awayScore -> "T ${scoreLine(game)}"
                        game.winningTeamId == teamId -> "W ${scoreLine(game)}"
                        game.isHockey -> "OTL ${scoreLine(game)}"
                        else -> "L ${scoreLine(game)}"
                    }
                    // A normal final gives T, W or L with this team's score first. Cancelled and
                    // postponed games fall through to their status line.
                    final -> when {
                        game.homeScore == game.awayScore -> "T ${scoreLine(game)}"
                        game.winningTeamId == teamId -> "W ${scoreLine(game)}"
                        else -> "L ${scoreLine(game)}"
                    }
                    else -> game.dateStringFor(resources, false)
                },
                score = if (final && game.isBasketball) scoreLine(game) else null,
                won = if (final && game.homeScore != game.awayScore) game.winningTeamId == teamId else null,
                gameIds = persistentListOf(game.id),
            )
        }
        // A day with several games is labelled from the first one.
        val codes = dayGames.map { opponentCode(it) }
        // Opponents are compared by id. Games with unknown opponents (null) count as the same
        // opponent.
        val sameOpponent = dayGames.all { it.otherTeam(teamId)?.id == game.otherTeam(teamId)?.id }
        // If every game has the same start, the day reads "SPLIT SQ". Otherwise three or more
        // games read "TRP HDR" and two read "DBL HDR".
        val sameStart = dayGames.all { it.start == game.start }
        return CalDay(
            date = date.dayOfMonth,
            preseason = if (game.isPreseason) "PRE" else null,
            opponent = if (sameOpponent) codes.first() else codes.joinToString("\n"),
            time = if (sameStart) "SPLIT SQ" else if (dayGames.size > 2) "TRP HDR" else "DBL HDR",
            hasMultiple = true,
            gameIds = dayGames.map { it.id }.toImmutableList(),
        )
    }

    /** "@" before an away game's opponent; "???" for an unknown opponent. */
    private fun opponentCode(game: Game): String =
        "${if (game.isHome(teamId)) "" else "@"}${game.otherTeam(teamId)?.shortName ?: "???"}"

    /** Each section header sits between a top and a bottom spacer keyed from it. */
    private fun MutableList<Any>.addSectionHeader(key: String, title: String) {
        // Only the spacer above a header has height (4 dp). Each key adds a suffix to the header
        // key so it stays unique.
        add(SpacerItem("$key-top", 4f))
        add(HeaderItem(key, title))
        add(SpacerItem("$key-bot", 0f))
    }

    /**
     * Stays true until the first onResume.
     */
    private var firstResume = true

    override fun onPause() = Unit

    /** The first resume is skipped because init already parses the schedule. */
    override fun onResume() {
        // Later resumes rebuild the schedule so it picks up anything that changed while the screen
        // was away.
        if (!firstResume) viewModelScope.launch { parseSchedule() }
        firstResume = false
    }

    /** Opens the picker for a calendar day with several games. */
    fun showSelector(gameIds: List<Int>) {
        viewModelScope.launch {
            // The options follow the repository's game order, not the order of gameIds. Ids that
            // are no longer in the schedule are dropped.
            val games = scheduleRepository.teamGames(teamId).filter { it.id in gameIds }
            uiState.update { current -> current.copy(
                selectorOptions = games.map { game ->
                    val name = game.otherTeam(teamId)?.let { resolveTeamNameForConfig(it, appConfig).name } ?: "???"
                    val opponent = if (game.isHome(teamId)) "vs" else "@"
                    // A game with an unknown time gives an option like "vs Name, " with nothing
                    // after the comma.
                    val time = if (game.isTimeTBD) "" else AppStrings.formatTime(resources, game.startDate)
                    GameOption("$opponent $name, $time", game.id)
                }.toImmutableList(),
            ) }
        }
    }

    /** Closes the day picker. */
    fun hideSelector() {
        // Clears only the picker. The items and scroll target stay as they are.
        uiState.value = uiState.value.copy(selectorOptions = null)
    }

    private companion object {
        /**
         * The pattern gives the full month name and the year, in the device's default locale.
         */
        val monthYear: DateTimeFormatter = DateTimeFormatter.ofPattern("MMMM yyyy")
    }
}
