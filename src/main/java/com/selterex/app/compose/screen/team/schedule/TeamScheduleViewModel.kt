/*
 * Builds the screen state for one team's schedule, either as a month-by-month calendar grid or as
 * a sectioned game list, depending on the schedule type in the app config. parseSchedule is the
 * only place items are built. It runs once at creation, on connectivity callbacks, on alarm, team
 * and game repository updates after the first merged emission, on each resume after the first, and
 * when settings emit a schedule type that differs from the selected segment. Each rebuild turns
 * the team's games into a flat list of keyed items and writes it, with a scroll target, into
 * uiState, which state exposes read-only. showSelector separately fills selectorOptions for a
 * calendar day that holds several games.
 */
package com.selterex.app.compose.screen.team.schedule

import alarm.AlarmStatus
import alarm.alarmItemOf
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selterex.app.compose.component.segmentedbutton.SegmentedButtonState
import com.selterex.app.compose.lifecycle.LifecycleAware
import com.selterex.app.compose.navigation.ScreenParam
import com.selterex.app.compose.screen.game.GameScreenHelpers
import com.selterex.app.compose.screen.schedule.weatherUnit
import com.selterex.app.compose.screen.team.isFavorite
import com.selterex.app.compose.theme.ThemeColors
import com.selterex.app.ext.DateFormatters
import com.selterex.app.ext.appendOnNewLine
import com.selterex.app.ext.model.GameFieldExt
import com.selterex.app.ext.model.displayName
import com.selterex.app.ext.model.getAbbreviation
import com.selterex.app.ext.model.rank
import com.selterex.app.ext.model.teamNumber
import com.selterex.app.model.TeamDisplayModel
import com.selterex.app.model.format
import com.selterex.app.provider.ConnectivityObserver
import com.selterex.app.provider.NavigationProvider
import com.selterex.app.provider.ResourceProvider
import com.selterex.app.provider.TeamResources
import com.selterex.domain.ext.DateFormats
import com.selterex.domain.model.alarm.alarmKey
import com.selterex.domain.model.config.ScheduleTypeSetting
import com.selterex.domain.model.config.showInGameList
import com.selterex.domain.model.game.GameStatus
import com.selterex.domain.model.game.isHome
import com.selterex.domain.model.game.otherTeam
import com.selterex.domain.model.league.League
import com.selterex.domain.model.league.Week
import com.selterex.domain.repository.AlarmRepository
import com.selterex.domain.repository.GameRepository
import com.selterex.domain.repository.SettingsRepository
import com.selterex.domain.repository.TeamRepository
import com.selterex.domain.usecase.AppConfig
import com.selterex.domain.usecase.AppInfo
import com.selterex.domain.usecase.RefreshGamesUseCase
import com.selterex.domain.usecase.TeamFavorites
import com.sports.schedules.football.ncaa.R
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters

@HiltViewModel
class TeamScheduleViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    connectivityObserver: ConnectivityObserver,
    private val appInfo: AppInfo,
    private val scheduleProvider: RefreshGamesUseCase,
    private val settingsRepository: SettingsRepository,
    private val appConfig: AppConfig,
    private val teamRepository: TeamRepository,
    private val alarmRepository: AlarmRepository,
    private val resources: ResourceProvider,
    private val teamFavorites: TeamFavorites,
    private val navigationProvider: NavigationProvider,
    private val teamResources: TeamResources,
    gameRepository: GameRepository,
    private val dispatcher: CoroutineDispatcher,
) : ViewModel(), LifecycleAware {

    /**
     * Reading the argument as Number accepts any numeric type stored under the key. The `!!`
     * throws during construction if the screen was opened without a team id.
     */
    private val teamId: Int = savedStateHandle.get<Number>(ScreenParam.TeamId.key)!!.toInt()
    /**
     * Bowl and tournament apps get no list/calendar switch. This flag also gates the settings
     * observer in init, so those apps never rebuild from a settings change.
     */
    private val showScheduleTypes: Boolean = !GameScreenHelpers.isBowlOrTournament(appInfo)

    /**
     * Starts with empty items and no scroll target, so the screen is blank until the first
     * parseSchedule finishes. The calendar flag and the selected segment both come from appConfig
     * at construction time.
     */
    private val uiState = MutableStateFlow(
        TeamScheduleState(
            segmentedButtonState = if (showScheduleTypes) createSegmentedButtonState() else null,
            items = persistentListOf(),
            isCalendarView = (appConfig.scheduleType == ScheduleTypeSetting.Calendar),
            scrollToIndex = null,
            selectorOptions = null,
            noGamesMessageId = null,
        ),
    )
    val state = uiState.asStateFlow()

    /**
     * Several triggers can overlap. The repository stream uses mapLatest, so a newer update
     * cancels an unfinished rebuild on that stream, but rebuilds started by other triggers are
     * independent coroutines.
     */
    init {
        viewModelScope.launch {
            parseSchedule()
        }

        // Each callback from the observer starts another full rebuild in viewModelScope.
        connectivityObserver.observe(viewModelScope) { parseSchedule() }

        // drop(1) removes only the first value of the merged stream as a whole, not the first
        // value from each of the three repositories. Any later alarm, team or game update causes a
        // rebuild on the injected dispatcher.
        kotlinx.coroutines.flow.i_2.f(
            merge(
                alarmRepository.updates,
                teamRepository.updates,
                gameRepository.updates,
            )
                .drop(1),
        )
            .mapLatest { parseSchedule() }
            .flowOn(dispatcher)
            .launchIn(viewModelScope)

        // Toggling a segment only writes the setting; this observer is what moves the selected
        // segment and redraws the schedule.
        if (showScheduleTypes) {
            settingsRepository.settings
                .mapLatest {
                    // Only rebuild when the stored schedule type no longer matches the selected segment
                    val segmentedButtonState = state.value.segmentedButtonState
                    // The emitted settings object itself is not read. The comparison uses
                    // getScheduleTypeIndex, which goes back to appConfig, so appConfig must
                    // already reflect the new setting when settings emit.
                    if (segmentedButtonState == null || getScheduleTypeIndex() != segmentedButtonState.selectedIndex) {
                        uiState.value = uiState.value.copy(
                            segmentedButtonState = state.value.segmentedButtonState?.copy(
                                selectedIndex = getScheduleTypeIndex(),
                            ),
                        )
                        parseSchedule()
                    }
                }
                .flowOn(dispatcher)
                .launchIn(viewModelScope)
        }
    }

    /**
     * All work runs on the injected dispatcher. If the team cannot be found, it returns without
     * touching state. The layout is picked from appConfig.scheduleType as it is at call time, not
     * from the segmented button.
     */
    private suspend fun parseSchedule() {
        withContext(dispatcher) {
            val team = teamRepository.getTeam(teamId) ?: return@withContext
            val games = scheduleProvider.getGamesForTeam(teamId)

            when (appConfig.scheduleType) {
                ScheduleTypeSetting.Calendar -> {
                    // With no games, the calendar branch returns before updating state, so the
                    // previous items and message stay as they were.
                    if (games.isEmpty()) return@withContext
                    val items = mutableListOf<Any>()

                    // Groups games by start day so each calendar cell can look up its games in one
                    // map access instead of scanning the list.
                    val gamesByDate = games.groupBy { it.startDay }

                    // withDayOfMonth(1) anchors the loop on month starts, so the isBefore check
                    // works on whole months.
                    var currentMonth = games.first().startDay.withDayOfMonth(1)
                    val endMonth = games.last().startDay.plusMonths(1)

                    // Whole dates, years included, are compared, so the loop runs from the first
                    // game's month up to, but not including, the month after the last game's month.
                    // For example, games spanning September to January build five months and stop
                    // when the date reaches February 1st. This relies on the first and last games
                    // being the earliest and latest.
                    while (currentMonth.isBefore(endMonth.withDayOfMonth(1))) {
                        // This key is rebuilt from the current month further down to find the
                        // scroll target, so both places must build it the same way.
                        val headerKey = "header-${DateFormats.key(currentMonth)}"
                        items.add(SpacerItem("$headerKey-top", 0f))
                        items.add(HeaderItem(headerKey, DateFormatters.monthYear.format(currentMonth)))
                        items.add(SpacerItem("$headerKey-bot", 0f))

                        // The grid runs Sunday to Saturday. For example, if the 1st falls on a
                        // Wednesday, the first row starts on the Sunday before it, and its Sunday
                        // to Tuesday cells become blank because they belong to the previous month.
                        val startOfWeek = currentMonth.with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY))
                        val endOfMonth = currentMonth.with(TemporalAdjusters.lastDayOfMonth())
                        // The last row is padded forward to a Saturday. If the month ends on a
                        // Tuesday, the row runs through the following Saturday and its last four
                        // cells are blank.
                        val lastSaturday = endOfMonth.with(TemporalAdjusters.nextOrSame(DayOfWeek.SATURDAY))

                        var currentDate = startOfWeek
                        var weekIndex = 0
                        // The loop uses a strict less-than, but it still includes the final row,
                        // because that row's Sunday is always earlier than its Saturday. Each pass
                        // produces exactly seven cells.
                        while (currentDate < lastSaturday) {
                            val weekDays = (0..6).map { offset ->
                                val date = currentDate.plusDays(offset.toLong())
                                // Only the month value is compared. That is enough here, because
                                // the grid never spans more than the neighbouring days of the
                                // adjacent months.
                                if (date.monthValue != currentMonth.monthValue) {
                                    DayItem()
                                } else {
                                    val dayGames = gamesByDate[date]
                                    if (dayGames.isNullOrEmpty()) {
                                        DayItem(date = date.dayOfMonth)
                                    } else if (dayGames.size == 1) {
                                        // A single game shows its opponent abbreviation, prefixed
                                        // with "@" when the team is away and replaced by "???"
                                        // when no opponent is found. The time is hidden once the
                                        // game is finished, cancelled, postponed or forfeited.
                                        val game = dayGames.first()
                                        val isFavoriteGame = appConfig.isFavoriteGame(game)
                                        DayItem(
                                            date = date.dayOfMonth,
                                            preseason = if (game.isPreseason) "PRE" else null,
                                            opponent = "${if (game.isHome(teamId)) "" else "@"}${game.otherTeam(teamId)?.getAbbreviation() ?: "???"}",
                                            time = if (game.isCompleteCancelledPostponedOrForfeit()) null else if (game.isTimeTBD()) "TBD" else resources.formatTime(game.startDate),
                                            scoreStatus = if (game.isCompleteCancelledPostponedOrForfeit()) {
                                                // Basketball, judged by the team's league, shows the
                                                // status label plus a separate scoreLine below.
                                                // Other sports fold a result letter into the status
                                                // text instead.
                                                if (League.isBasketball(team.leagueId)) {
                                                    resources.getString(GameFieldExt.statusLabel(game, teamId, isFavoriteGame))
                                                } else {
                                                    // The checks run in a fixed order: shootout, then
                                                    // overtime, then plain completion. For example, a
                                                    // non-favorite hockey game lost in overtime shows
                                                    // "OTL" and the score line, while the same loss in
                                                    // another league shows "L". A favorite game skips
                                                    // all letters and uses statusText.
                                                    val scoreLine = GameFieldExt.scoreLine(game, teamId)
                                                    if (!isFavoriteGame && game.isFinalShootOut()) {
                                                        if (game.winningTeamId == teamId) "W $scoreLine" else "OTL $scoreLine"
                                                    } else if (!isFavoriteGame && game.isFinalOvertime()) {
                                                        // An equal score means a tie and gives "T" before
                                                        // the winner is checked. The hockey test here reads
                                                        // the game's league, while the basketball test above
                                                        // reads the team's league.
                                                        if (game.homeScore == game.awayScore) "T $scoreLine"
                                                        else if (game.winningTeamId == teamId) "W $scoreLine"
                                                        else if (League.isHockey(game.leagueId)) "OTL $scoreLine"
                                                        else "L $scoreLine"
                                                    } else if (!isFavoriteGame && game.isCompleteOrForfeit()) {
                                                        if (game.homeScore == game.awayScore) "T $scoreLine"
                                                        else if (game.winningTeamId == teamId) "W $scoreLine"
                                                        else "L $scoreLine"
                                                    } else {
                                                        // This is reached for favorite games and for
                                                        // cancelled or postponed games that match none of
                                                        // the final states above.
                                                        GameFieldExt.statusText(game, resources, isFavoriteGame)
                                                    }
                                                }
                                            } else null,
                                            scoreLine = if (game.isCompleteOrForfeit() && League.isBasketball(team.leagueId)) {
                                                GameFieldExt.scoreLine(game, teamId)
                                            } else null,
                                            scoreLineColor = if (game.isCompleteOrForfeit() && game.homeScore != game.awayScore) {
                                                if (game.winningTeamId == teamId) ThemeColors.win else ThemeColors.loss
                                            } else null,
                                            gameIds = persistentListOf(game.id),
                                        )
                                    } else {
                                        // A day with two or more games collapses into one cell
                                        // that lists every game id, so tapping it can open the
                                        // selector through showSelector.
                                        val abbreviations = mutableListOf<String>()
                                        var allOpponentsSame = true
                                        var allStartTimesSame = true
                                        val game = dayGames.first()
                                        val opponent = game.otherTeam(teamId)
                                        dayGames.forEach { subGame ->
                                            val subOpponent = subGame.otherTeam(teamId)
                                            // All games are compared against the first game's
                                            // opponent id and start. One differing game is enough
                                            // to clear each flag.
                                            if (opponent?.id != subOpponent?.id) {
                                                allOpponentsSame = false
                                            }
                                            if (game.start != subGame.start) {
                                                allStartTimesSame = false
                                            }
                                            // The away marker here compares homeId directly, while
                                            // the single-game cell uses isHome.
                                            abbreviations.add("${if (subGame.homeId == teamId) "" else "@"}${subOpponent?.getAbbreviation() ?: "???"}")
                                        }
                                        DayItem(
                                            date = date.dayOfMonth,
                                            preseason = if (game.isPreseason) "PRE" else null,
                                            opponent = if (allOpponentsSame) abbreviations.first() else abbreviations.joinToString("\n"),
                                            time = if (allStartTimesSame) "SPLIT SQ" else if (dayGames.size > 2) "TRP HDR" else "DBL HDR",
                                            hasMultiple = true,
                                            gameIds = dayGames.map { subGame -> subGame.id }.toImmutableList(),
                                        )
                                    }
                                }
                            }

                            // The key combines the month number, the day of month of the row's
                            // Sunday (which may belong to the previous month) and the row's
                            // position within the month.
                            val weekKey = "${currentMonth.monthValue}-${currentDate.dayOfMonth}-$weekIndex"
                            items.add(WeekItem("week-$weekKey", weekDays.toImmutableList()))
                            items.add(DividerItem("divider-$weekKey"))
                            currentDate = currentDate.plusWeeks(1)
                            weekIndex++
                        }

                        currentMonth = currentMonth.plusMonths(1)
                    }
                    // An empty build keeps the items already on screen instead of clearing them.
                    val shownItems = items.ifEmpty { state.value.items }
                    uiState.update { current -> current.copy(
                        items = shownItems.toImmutableList(),
                        isCalendarView = true,
                        scrollToIndex = run {
                            val headerKey = "header-${DateFormats.key(
                                LocalDate.now().withDayOfMonth(1),
                            )}"
                            items.indexOfFirst { it is HeaderItem && it.key == headerKey }
                                .takeIf { it != -1 } ?: 0
                        },
                        noGamesMessageId = if (shownItems.isEmpty()) noGamesMessageId else null,
                    ) }
                }
                ScheduleTypeSetting.List -> {
                    // Each section header is added once, before the first game of its type, so the
                    // list relies on games arriving grouped by type. The else-if chain adds at
                    // most one header per game.
                    var addedPreseason = false
                    var addedRegseason = false
                    var addedPostseason = false

                    val items = mutableListOf<Any>()

                    games.forEach { game ->
                        if (!addedPreseason && game.isPreseason) {
                            items.addSectionHeader(SectionItem("pre-season", resources.getString(R.string.preseason)))
                            addedPreseason = true
                        } else if (!addedRegseason && game.isRegularSeason()) {
                            items.addSectionHeader(SectionItem("reg-season", resources.getString(R.string.regular_season)))
                            addedRegseason = true
                        } else if (!addedPostseason && game.isPostSeason()) {
                            // Postseason gets a label that depends on the app: bowls, tournament
                            // or generic postseason.
                            val title = if (GameScreenHelpers.isBowls(appInfo)) resources.getString(R.string.bowls)
                            else if (GameScreenHelpers.isTournament(appInfo)) resources.getString(R.string.tournament)
                            else resources.getString(R.string.post_season)
                            items.addSectionHeader(SectionItem("post-season", title))
                            addedPostseason = true
                        }

                        // When no opponent is found, an empty TeamHeader with a blank name, no
                        // number and no rank stands in, so the row is still built.
                        val other = game.otherTeam(team.id)
                        items.add(
                            GameItem(
                                gameId = game.id,
                                isHome = game.homeId == team.id,
                                completed = game.isCompleteCancelledPostponedOrForfeit(),
                                team = other?.let {
                                    TeamHeader(
                                        display = other.format(
                                            teamNameStyle = appConfig.teamNameStyle,
                                            showAbbreviation = appConfig.showAbbreviation,
                                        ),
                                        displayName = other.displayName,
                                        isFavorite = teamFavorites.isFavorite(other),
                                        number = other.teamNumber?.toString(),
                                        rank = other.rank(teamResources),
                                    )
                                } ?: TeamHeader(
                                    display = TeamDisplayModel(),
                                    displayName = "",
                                    isFavorite = false,
                                    number = null,
                                    rank = null,
                                ),
                                item = GameItemRow(
                                    alarm = AlarmStatus(
                                        item = alarmItemOf(game.alarmKey),
                                        hasAlarm = GameScreenHelpers.hasAlarm(alarmRepository, game),
                                        isVisible = !game.isCompleteCancelledPostponedOrForfeit(),
                                    ),
                                    title = GameFieldExt.matchupTitle(game, appConfig),
                                    subtitle = when (game.status) {
                                        // Live and finished games show the status label, tinted
                                        // with the result color only for non-favorite games, then
                                        // the score with the team's own total first. For example,
                                        // an away team winning 5 to 3 shows " 5-3". The week's
                                        // short name and the date follow on later lines.
                                        GameStatus.PROGRESS, GameStatus.FINAL, GameStatus.OT, GameStatus.LIVE -> buildAnnotatedString {
                                            val isFavoriteGame = appConfig.isFavoriteGame(game)
                                            val statusLabel = resources.getString(GameFieldExt.statusLabel(game, team.id, isFavoriteGame))
                                            val resultColor = GameFieldExt.resultColor(game, team.id)

                                            if (!isFavoriteGame && resultColor != null) {
                                                withStyle(SpanStyle(color = resultColor)) { append(statusLabel) }
                                            } else {
                                                append(statusLabel)
                                            }
                                            if (!isFavoriteGame) {
                                                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                                                    // The score is left out entirely for favorite games,
                                                    // which then show only the status label.
                                                    append(if (game.homeId == team.id) " ${game.homeScore}-${game.awayScore}" else " ${game.awayScore}-${game.homeScore}")
                                                }
                                            }

                                            append("\n")
                                            withStyle(SpanStyle(fontWeight = FontWeight.Normal)) {
                                                scheduleProvider.getWeek(game.weekId)?.displayShort?.let {
                                                    append(it + "\n")
                                                }
                                                append(resources.formatDate(game.startDay))
                                            }
                                        }
                                        else -> buildAnnotatedString {
                                            // Upcoming games show the game number for a second
                                            // game, a "time TBD" label only when it is not a
                                            // second game, and the start time only when it is
                                            // known. The week name and date are added after these
                                            // through appendOnNewLine.
                                            if (game.isGame2()) {
                                                append("${resources.getString(R.string.game)} ${game.gameNumber}")
                                            }
                                            if (!game.isGame2() && game.isTimeTBD()) {
                                                appendOnNewLine(resources.getString(R.string.time_tbd))
                                            }
                                            if (!game.isTimeTBD()) {
                                                appendOnNewLine(resources.formatTime(game.startDate))
                                            }
                                            withStyle(SpanStyle(fontWeight = FontWeight.Normal)) {
                                                scheduleProvider.getWeek(game.weekId)?.displayShort?.let {
                                                    appendOnNewLine(it)
                                                }
                                                appendOnNewLine(resources.formatDate(game.startDay))
                                            }
                                        }
                                    },
                                ),
                                extras = GameExtras(
                                    tv = if (appConfig.tvSettings.showInGameList &&
                                        !game.isCompleteCancelledPostponedOrForfeit() &&
                                        !game.tv.isNullOrBlank()
                                    ) game.tv else null,
                                    radio = if (appConfig.radioSettings.showInGameList &&
                                        !game.isCompleteCancelledPostponedOrForfeit() &&
                                        !game.radio.isNullOrBlank()
                                    ) game.radio else null,
                                    weather = game.weather.let { weather ->
                                        if (appConfig.showWeather() && !game.isCompleteCancelledPostponedOrForfeit() && weather != null) {
                                            GameScreenHelpers.toScheduleWeather(weather, resources.resources.weatherUnit())
                                        } else null
                                    },
                                ),
                            ),
                        )

                        // In bowl and tournament apps, a game is followed by a row naming the next
                        // week when that week is the team's bye week. For example, a game with
                        // weekNumber 4 is checked against the week id for number 5 of the same
                        // game type.
                        if (GameScreenHelpers.isBowlOrTournament(appInfo)) {
                            val teamWeek = team.byeWeek?.weekId
                            if (game.weekNumber != null) {
                                val gameWeek = Week.weekId(game.gameType, (game.weekNumber ?: -1) + 1)

                                // If the team has no bye week, teamWeek is null, and the row is
                                // added only if a week id is also null.
                                if (gameWeek == teamWeek) {
                                    scheduleProvider.getWeek(gameWeek)?.let {
                                        items.add(WeekNameItem(it.name))
                                    }
                                }
                            }
                        }
                    }
                    // As in the calendar branch, an empty build keeps the previous items. The
                    // no-games message is set only when nothing at all is shown.
                    val shownItems = items.ifEmpty { state.value.items }
                    uiState.update { current -> current.copy(
                        items = shownItems.toImmutableList(),
                        isCalendarView = false,
                        noGamesMessageId = if (shownItems.isEmpty()) noGamesMessageId else null,
                        // Scroll two rows above the last completed game, or to the top if none
                        scrollToIndex = items.indexOfPreviousCompletedGame().let { if (it == -1) 0 else it - 2 },
                    ) }
                }
            }
        }
    }

    /**
     * Wraps each section title in two spacers whose keys are derived from the section key, so
     * every item in the list keeps a distinct key.
     */
    private fun MutableList<Any>.addSectionHeader(section: SectionItem) {
        add(SpacerItem("${section.key}-top", 4))
        add(section)
        add(SpacerItem("${section.key}-bot", 0f))
    }

    /**
     * Titles follow the order of ScheduleTypeSetting.entries. This is the same order
     * onScheduleTypeToggle uses to map a tapped index back to a type, so segment positions and
     * setting values stay aligned.
     */
    private fun createSegmentedButtonState(): SegmentedButtonState {
        val titles = ScheduleTypeSetting.entries.map {
            when (it) {
                ScheduleTypeSetting.List -> resources.getString(R.string.schedule_type_list)
                ScheduleTypeSetting.Calendar -> resources.getString(R.string.schedule_type_calendar)
            }
        }
        return SegmentedButtonState(
            titles = titles.toImmutableList(),
            selectedIndex = getScheduleTypeIndex(),
        )
    }

    private fun getScheduleTypeIndex(): Int {
        // Falls back to the first segment when the configured type is not found in entries.
        return GameScreenHelpers.indexOfOrNull(ScheduleTypeSetting.entries, appConfig.scheduleType) ?: 0
    }

    private fun List<Any>.indexOfPreviousCompletedGame(): Int {
        // Finds the completed, cancelled, postponed or forfeited game that appears last in the
        // list. Headers and other item kinds are ignored.
        return indexOfLast { it is GameItem && it.completed }
    }

    /**
     * Skips the first resume, because init already started a rebuild when the view model was
     * created.
     */
    private var firstResume = true

    override fun onPause() = Unit

    /**
     * Every resume after the first rebuilds the schedule, so times and statuses refresh when the
     * screen returns to the foreground.
     */
    override fun onResume() {
        if (!firstResume) {
            viewModelScope.launch {
                parseSchedule()
            }
        }
        firstResume = false
    }

    fun onScheduleTypeToggle(index: Int) {
        viewModelScope.launch {
            // The index must be within the entries range, or the launched coroutine throws. Only
            // the setting is written here; the segment and items update when the settings flow
            // emits.
            val type = ScheduleTypeSetting.entries[index]
            settingsRepository.setScheduleType(type)
        }
    }

    fun showSelector(gameIds: List<Int>) {
        viewModelScope.launch {
            // Loads just the tapped day's games by id and turns each into one option. For example,
            // an away game gives "@ Name, 7:00 PM", while a TBD time leaves the text after the
            // comma empty.
            val games = scheduleProvider.getGamesByIds(gameIds.toSet())
            uiState.update { current -> current.copy(
                selectorOptions = games.map { game ->
                    val other = game.otherTeam(teamId)
                    // A game without a resolvable opponent is listed as "???" instead of being
                    // dropped.
                    val name = other?.format(teamNameStyle = appConfig.teamNameStyle)?.displayText(false) ?: "???"
                    val opponent = if (game.isHome(teamId)) "vs" else "@"
                    val time = if (game.isTimeTBD()) "" else resources.formatTime(game.startDate)
                    GameOption("$opponent $name, $time", game.id)
                }.toImmutableList(),
            ) }
        }
    }

    /**
     * Resource id written into state when a list rebuild leaves nothing to show.
     */
    val noGamesMessageId = R.string.no_games_scheduled
}
