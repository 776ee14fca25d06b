/*
 * Builds the matchup screen state for the game held by the game source. Each emission of that game
 * rebuilds venue, weather, broadcast and ticket details, a team-record comparison and, when
 * present, a probable-pitchers table. The result is published as either the assembled matchup or
 * an empty state whose message depends on the game's status. Separately, it collects the league's
 * team season stats only to report load failures, restarting that collection on connectivity
 * callbacks and on resume and cancelling it on pause. The paused flag and the single job field are
 * shared across those paths.
 */
package app.gamedetails

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.ConferenceRepository
import app.events.AppInfo
import app.util2.RankFormatter
import app.repository.DivisionRepository
import app.repository.TeamSeasonStatsRepository
import app.result.findTeamRecord
import app.scores.AppStrings
import app.scores.AppViewModel
import app.scores.ConnectivityAlerter
import app.scores.ConnectivityObserver
import app.scores.GameStateHolder
import app.scores.TeamLogoResolver
import links.PlayerScreenLink as PlayerLink
import com.selterex.app.model.TeamAdvantage as StreakSide
import a9.toHandType
import app.lines.ui.ListItem
import app.state.LoadState
import app.state.isNetworkError
import app.state.trace
import com.selterex.app.compose.component.table.TableCellState as TableRowStat
import com.selterex.domain.model.app.AppLeague
import com.selterex.domain.model.app.hasPlayerDetails
import com.selterex.domain.model.game.Game
import com.selterex.domain.model.game.isBaseball
import com.selterex.domain.model.game.isCancelledOrPostponed
import com.selterex.domain.model.game.isCollege
import com.selterex.domain.model.game.isCompleteCancelledPostponedOrForfeit
import com.selterex.domain.model.game.isHockey
import com.selterex.domain.model.game.isNFL
import com.selterex.domain.model.game.isPreseason
import com.selterex.domain.model.game.isWNBA
import com.selterex.domain.model.game.lastRecordGames
import com.selterex.domain.model.game.startDay
import com.selterex.domain.model.player.firstInitialLast
import com.selterex.domain.model.player.headshotId
import com.selterex.domain.model.player.headshotUrl
import com.selterex.domain.model.stats.StatsOrder
import com.selterex.domain.model.team.isDiv1OrFBS
import com.selterex.domain.model.team.sameConference
import com.selterex.domain.model.team.sameDivision
import com.selterex.domain.model.weather.forLocale
import com.sports.schedules.football.ncaa.R
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.lifecycle.PauseResumeObserver
import com.selterex.domain.model.config.showOnGameScreen
import app.util.shortNameTruncated
import java.time.LocalDate
import java.util.Locale

/**
 * refreshTrigger is applied with flowOn, so the game-driven rebuild and the stats collection run
 * upstream on that dispatcher rather than on the main one.
 */
class GameInfoViewModel(
    connectivityObserver: ConnectivityObserver,
    private val teamSeasonStatsRepository: TeamSeasonStatsRepository,
    private val messaging: ConnectivityAlerter,
    private val appConfig: AppViewModel,
    private val resourceProvider: AppStrings,
    private val conferenceRepository: ConferenceRepository,
    private val divisionRepository: DivisionRepository,
    private val teamResources: TeamLogoResolver,
    private val appInfo: AppInfo,
    private val gameSource: GameStateHolder,
    private val refreshTrigger: CoroutineDispatcher
) : ViewModel(), PauseResumeObserver {

    /**
     * Holds the only running stats collection; observeMatchup cancels it before replacing it, and
     * onPause clears it.
     */
    private var job: Job? = null
    /**
     * Read by the connectivity callback so a network change while paused does not restart the
     * collection that onPause stopped.
     */
    private var paused = false
    /**
     * Starts as Loading with the empty-string message until the first rebuild publishes something
     * else.
     */
    private val _matchup = MutableStateFlow<EmptyViewState>(EmptyViewState.Loading(R.string.empty_string))
    val matchup: StateFlow<EmptyViewState> = _matchup.asStateFlow()

    init {
        // Restarts stats collection whenever the connectivity observer fires, unless the screen is
        // paused.
        connectivityObserver.observe(viewModelScope) { if (!paused) observeMatchup() }
        // Every game emission, including the state flow's current value on collection, triggers a
        // full rebuild; the emitted value is ignored and buildMatchup reads the game again through
        // getGame.
        gameSource.asStateFlow()
            .onEach { buildMatchup() }
            .flowOn(refreshTrigger)
            .launchIn(viewModelScope)
        // If no game is available yet this returns without launching, and only a connectivity
        // callback or onResume will try again.
        observeMatchup()
    }

    private suspend fun buildMatchup() {
        // With no game the published state is left as it was.
        val game = getGame() ?: return
        // The first configured locale drives temperature formatting and the country comparison for
        // the venue line.
        val locale = resourceProvider.resources.configuration.locales[0]
        val matchup = Matchup(
            buildGameDetails(
                locale,
                game
            ),
            buildRecords(),
            probablePitchers = buildProbablePitchers()
        )
        // Emptiness is decided by the matchup's own items(). When empty, the message is chosen top
        // to bottom, so a cancelled preseason game gets the empty string rather than the preseason
        // text.
        _matchup.value = if (matchup.items().isEmpty()) {
            val current = getGame()
            val resId = when {
                current == null || current.isCancelledOrPostponed -> R.string.empty_string
                current.isPreseason -> R.string.game_empty_matchup_preseason
                current.isBaseball -> R.string.game_empty_matchup_mlb
                // isAfter is strict: a non-preseason, non-baseball game starting ten days from
                // today gets the check-back message, while one exactly seven days out gets the
                // generic one.
                current.startDay.isAfter(LocalDate.now().plusDays(7)) -> R.string.game_empty_matchup_check_back
                else -> R.string.game_empty_matchup
            }
            EmptyViewState.Loading(resId)
        } else {
            matchup
        }
    }

    private suspend fun buildGameDetails(locale: Locale, game: Game): GameInfo {
        // TV and radio are each kept only when the respective config object's showOnGameScreen is
        // true, otherwise they are passed as null.
        val tv = if (appConfig.loadRoster().showOnGameScreen) game.tv else null
        val radio = if (appConfig.loadSchedule().showOnGameScreen) game.radio else null

        var weather: WeatherInfo? = null
        game.weather?.let { weatherModel ->
            if (!weatherModel.description.isNullOrBlank() || weatherModel.icon != null || weatherModel.temperature != null) {
                var primaryValue = weatherModel.temperature?.forLocale(locale) ?: ""
                val secondaryValue = weatherModel.winds
                // With an icon the description is left out and only winds are appended. If
                // forLocale gave "72°" and winds were "5 mph", the result is "72° 5 mph". Without
                // an icon, a "Cloudy" description gives "72° Cloudy 5 mph".
                if (weatherModel.icon != null && secondaryValue != null) {
                    primaryValue = primaryValue.concatWith(secondaryValue)
                } else {
                    weatherModel.description?.let {
                        primaryValue = primaryValue.concatWith(it)
                    }
                    if (secondaryValue != null) {
                        primaryValue = primaryValue.concatWith(secondaryValue)
                    }
                }
                weather = WeatherInfo(
                    primaryValue,
                    weatherModel.icon?.let {
                        // The icon value is mapped to a drawable resource through RankFormatter.
                        RankFormatter.iconResource(it)
                    }
                )
            }
        }

        val venue = game.venue
        val name = venue?.name
        var location: String? = null
        venue?.let {
            // No location line is built unless the venue has a non-blank city.
            if (!it.city.isNullOrBlank()) {
                val currentCountry = locale.country
                var venueCountry: String? = it.country?.uppercase()
                // The country is hidden for US venues and for venues in the viewer's own country;
                // the locale country is uppercased too, so "ca" against a CA locale matches.
                if (venueCountry == "USA" || venueCountry == "US") {
                    venueCountry = null
                } else if (currentCountry?.uppercase() == venueCountry) {
                    venueCountry = null
                }
                // With a state the country follows after a space, as in "Austin, TX"; without one,
                // city and country are comma-joined, as in "Toronto, CAN".
                location = if (!it.state.isNullOrBlank()) {
                    listOfNotNull("${it.city}, ${it.state}", venueCountry).joinToString(" ")
                } else {
                    listOfNotNull(it.city, venueCountry).joinToString(", ")
                }
            }
        }

        val bowl = game.bowl

        var ticket: TicketInfo? = null
        // Ticket links are offered only for games not complete, cancelled, postponed or forfeited,
        // and only when isAdsEnabled returns false.
        if (!game.isCompleteCancelledPostponedOrForfeit && !appConfig.isAdsEnabled()) {
            val news = game.ticketPrice
            // A known price yields the price-bearing message; without one the league decides
            // whether a plain buy-tickets link appears.
            if (news != null) {
                ticket = TicketInfo(
                    game.ticketUrl,
                    resourceProvider.getFormattedString(R.string.buy_tickets_from, news)
                )
            } else {
                when (game.appLeague) {
                    // College football and basketball get the plain link only when the home team
                    // passes isDiv1OrFBS against the conference repository.
                    AppLeague.CFB, AppLeague.CBB -> {
                        val team = game.homeTeam
                        if (team?.isDiv1OrFBS(conferenceRepository) == true) {
                            ticket = TicketInfo(
                                game.ticketUrl,
                                resourceProvider.getFormattedString(R.string.buy_tickets)
                            )
                        }
                    }

                    // WCBB games without a price never get a ticket link.
                    AppLeague.WCBB -> {}
                    else -> {
                        ticket = TicketInfo(
                            game.ticketUrl,
                            resourceProvider.getFormattedString(R.string.buy_tickets)
                        )
                    }
                }
            }
        }

        return GameInfo(
            name,
            location,
            bowl,
            weather,
            tv,
            radio,
            ticket
        )
    }

    /**
     * Picks the better side with the TeamAdvantage helpers, away value first. Lower-is-better rows
     * use the given order, others use the hockey flag from the current game. A missing value
     * becomes an empty cell that is never marked winner.
     */
    private fun createStatRow(
        key: String,
        title: String?,
        valHome: String?,
        valAway: String?,
        order: StatsOrder,
        lowerBetter: Boolean
    ): ScheduleSection {
        val isHockey = getGame()?.isHockey ?: false
        val winner = if (lowerBetter) {
            StreakSide.getWinnerLowerBetter(valAway, valHome, order)
        } else {
            StreakSide.getWinnerHigherBetter(valAway, valHome, isHockey)
        }
        return ScheduleSection(
            key,
            title,
            TableRowStat(valHome ?: "", isWinner = winner == StreakSide.Home),
            TableRowStat(valAway ?: "", isWinner = winner == StreakSide.Away)
        )
    }

    /**
     * Returns a row only when showEmpty is true and at least one side is non-blank, with a missing
     * side shown as "-". Passing false therefore suppresses the row altogether.
     */
    private fun makeRecordRow(
        title: String?,
        homeVal: String?,
        awayVal: String?,
        showEmpty: Boolean = true
    ): StatEntry? {
        if (showEmpty && !(homeVal.isNullOrBlank() && awayVal.isNullOrBlank())) {
            return StatEntry(title, awayName = awayVal ?: "-", homeName = homeVal ?: "-")
        }
        return null
    }

    /**
     * Expands the listed short names and returns any other short name unchanged; returns null when
     * the conference is not found, letting the caller fall back to a generic label.
     */
    private suspend fun getConferenceName(conferenceId: Int): String? {
        val conference = conferenceRepository.findConference(conferenceId)
        return when (conference?.shortName) {
            "E" -> "East"
            "W" -> "West"
            "AL" -> "American"
            "NL" -> "National"
            else -> conference?.shortName
        }
    }

    private suspend fun getDivisionName(divisionId: Int): String? {
        val division = divisionRepository.findDivision(divisionId)
        // NFL games use the full division name and other leagues the short name; the two central
        // names listed are then abbreviated.
        val name = if (getGame()?.isNFL == true) {
            division?.name
        } else {
            division?.shortName
        }
        return when (name) {
            "AL Central" -> "AL Cent"
            "NL Central" -> "NL Cent"
            else -> name
        }
    }

    private fun getGame(): Game? = gameSource.asStateFlow().value

    private suspend fun buildRecords(): StatsData? {
        // A missing team or record, or zero games played by either side, yields no records table
        // at all.
        val game = getGame() ?: return null
        val homeTeam = game.homeTeam ?: return null
        val awayTeam = game.awayTeam ?: return null
        val homeRecord = homeTeam.findTeamRecord(teamResources) ?: return null
        val awayRecord = awayTeam.findTeamRecord(teamResources) ?: return null
        if (awayRecord.gamesPlayed <= 0 || homeRecord.gamesPlayed <= 0) return null

        val table = buildList {
            // The leading conference row appears only for college games, since isCollege is passed
            // as showEmpty.
            makeRecordRow(
                resourceProvider.getFormattedString(R.string.record_conference),
                homeRecord.conferenceRecord,
                awayRecord.conferenceRecord,
                game.isCollege
            )?.let { add(it) }
            makeRecordRow(
                resourceProvider.getFormattedString(R.string.record),
                homeRecord.record,
                awayRecord.record,
                true
            )?.let { add(it) }
            // For non-college, non-WNBA games a division row is added if both teams share a
            // division, otherwise a conference row if they share a conference. A null id becomes
            // 0, and a failed lookup falls back to the generic label.
            if (!game.isCollege && !game.isWNBA) {
                if (homeTeam.sameDivision(awayTeam)) {
                    makeRecordRow(
                        getDivisionName(homeTeam.divisionId ?: 0) ?: resourceProvider.getFormattedString(
                            R.string.record_division
                        ),
                        homeRecord.divisionRecord,
                        awayRecord.divisionRecord
                    )?.let { add(it) }
                } else if (homeTeam.sameConference(awayTeam)) {
                    makeRecordRow(
                        getConferenceName(homeTeam.conferenceId ?: 0) ?: resourceProvider.getFormattedString(
                            R.string.record_conference
                        ),
                        homeRecord.conferenceRecord,
                        awayRecord.conferenceRecord
                    )?.let { add(it) }
                }
            }
            // A value of 5 selects the last-5 label and any other value the last-10 label. The row
            // appears only when both teams have played more games than that; with last = 10, a
            // home team at 10 games hides it.
            val last: Int = game.lastRecordGames
            makeRecordRow(
                resourceProvider.getFormattedString(
                    if (last == 5) R.string.record_last_5 else R.string.record_last_10
                ),
                homeRecord.lastRecord,
                awayRecord.lastRecord,
                homeRecord.gamesPlayed > last && awayRecord.gamesPlayed > last
            )?.let { add(it) }
            makeRecordRow(
                resourceProvider.getFormattedString(R.string.record_streak),
                homeRecord.streak,
                awayRecord.streak,
                true
            )?.let { add(it) }
        }
        // An empty table becomes null so the matchup omits the section; column headers are team
        // short names truncated to four.
        return table.toImmutableList()
            .takeIf { it.isNotEmpty() }
            ?.let {
                StatsData(
                    it,
                    homeTeam.shortNameTruncated(4) ?: "",
                    awayTeam.shortNameTruncated(4) ?: ""
                )
            }
    }

    private suspend fun buildProbablePitchers(): ImmutableList<ListItem>? {
        // Returns null unless at least one probable pitcher exists; a missing side still gets a
        // column.
        val cachedGame = getGame() ?: return null
        val homePitcher = cachedGame.probablePitchers?.home
        val awayPitcher = cachedGame.probablePitchers?.away
        if (homePitcher == null && awayPitcher == null) return null
        // Nine fixed slots keep the order banner, names, then seven stat rows, each written by
        // index.
        val sections = arrayOfNulls<ListItem>(9)
        val homeName = cachedGame.homeTeam?.shortName ?: ""
        val awayName = cachedGame.awayTeam?.shortName ?: ""
        sections[0] = SectionBannerData(
            resourceProvider.getFormattedString(R.string.probable_pitchers),
            homeName,
            awayName
        )
        // A missing pitcher shows "Unknown" with null details. Headshots are included only when
        // refreshStandings() is true, and a player link only when the app has player details and
        // the id is non-blank.
        val homeModel = PitcherProfile(
            homePitcher?.firstInitialLast ?: "Unknown",
            homePitcher?.jersey,
            homePitcher?.hand?.let(::toHandType),
            if (appConfig.refreshStandings()) cachedGame.homeTeam?.headshotUrl(homePitcher?.headshotId) else null,
            homePitcher?.id.let { id ->
                if (appInfo.app.hasPlayerDetails && !id.isNullOrBlank()) {
                    PlayerLink(
                        id,
                        teamId = cachedGame.homeId
                    )
                } else null
            }
        )
        val awayModel = PitcherProfile(
            awayPitcher?.firstInitialLast ?: "Unknown",
            awayPitcher?.jersey,
            awayPitcher?.hand?.let(::toHandType),
            if (appConfig.refreshStandings()) cachedGame.awayTeam?.headshotUrl(awayPitcher?.headshotId) else null,
            awayPitcher?.id.let { id ->
                if (appInfo.app.hasPlayerDetails && !id.isNullOrBlank()) {
                    PlayerLink(
                        id,
                        teamId = cachedGame.awayId
                    )
                } else null
            }
        )
        sections[1] = PlayerItem("pp-names", homeModel, awayModel)
        // Record uses the higher-is-better path; the other rows go through the lower-is-better
        // path with their order, Ascending for ERA, WHIP, hits and walks and Descending for
        // strikeouts.
        sections[2] = createStatRow(
            "pp-record",
            resourceProvider.getFormattedString(R.string.record),
            homePitcher?.stats?.record,
            awayPitcher?.stats?.record,
            StatsOrder.Unordered,
            false
        )
        sections[3] = createStatRow(
            "pp-ip",
            resourceProvider.getFormattedString(R.string.innings_pitched),
            homePitcher?.stats?.inningsPitched,
            awayPitcher?.stats?.inningsPitched,
            StatsOrder.Unordered,
            true
        )
        sections[4] = createStatRow(
            "pp-era",
            resourceProvider.getFormattedString(R.string.era),
            homePitcher?.stats?.era,
            awayPitcher?.stats?.era,
            StatsOrder.Ascending,
            true
        )
        sections[5] = createStatRow(
            "pp-whip",
            resourceProvider.getFormattedString(R.string.whip),
            homePitcher?.stats?.whip,
            awayPitcher?.stats?.whip,
            StatsOrder.Ascending,
            true
        )
        sections[6] = createStatRow(
            "pp-k",
            resourceProvider.getFormattedString(R.string.strike_outs),
            homePitcher?.stats?.strikeOuts,
            awayPitcher?.stats?.strikeOuts,
            StatsOrder.Descending,
            true
        )
        sections[7] = createStatRow(
            "pp-hits",
            resourceProvider.getFormattedString(R.string.hits),
            homePitcher?.stats?.hits,
            awayPitcher?.stats?.hits,
            StatsOrder.Ascending,
            true
        )
        sections[8] = createStatRow(
            "pp-walks",
            resourceProvider.getFormattedString(R.string.walks),
            homePitcher?.stats?.walks,
            awayPitcher?.stats?.walks,
            StatsOrder.Ascending,
            true
        )
        return sections.filterNotNull().toPersistentList()
    }

    private fun observeMatchup() {
        val cachedGame = getGame() ?: return
        // Cancelling first ensures repeated calls from connectivity and resume never leave two
        // collectors running.
        job?.cancel()
        // distinctUntilChanged drops equal consecutive states, so the same failure is reported
        // once until the state changes.
        job = teamSeasonStatsRepository.asStateFlow(cachedGame.leagueId, null)
            .distinctUntilChanged()
            .onEach { state ->
                if (state is LoadState.Failure) {
                    state.error.trace("Matchup - observeStats")
                    // Network errors also get the connectivity toast, shown from inside the
                    // callback handed to showGeneralError.
                    messaging.showGeneralError {
                        if (state.error.isNetworkError()) {
                            messaging.showNetworkCheckToast()
                        }
                    }
                }
            }.flowOn(refreshTrigger).launchIn(viewModelScope)
    }

    /**
     * Setting paused before cancelling makes connectivity callbacks that arrive in the meantime
     * leave the collection stopped.
     */
    override fun onPause() {
        paused = true
        job?.cancel()
        job = null
    }

    /**
     * Resuming clears the flag and restarts collection, which still does nothing if no game is
     * loaded.
     */
    override fun onResume() {
        paused = false
        observeMatchup()
    }

}

// Appends the value, separated by a space unless this text is blank.
private fun String.concatWith(value: String): String = this + if (isBlank()) value else " $value"
