/*
 * Builds the card list for a game's plays screen and publishes it, or an empty-state message,
 * through a single state flow. A collector started in init runs parsePlays on the injected
 * dispatcher for every game the holder emits. parsePlays branches by sport: football drives with
 * their plays, baseball innings topped by a live plate block, basketball scoring plays with period
 * headers and de-duplication, and hockey events with period headers. Card ids are computed from
 * each item's stored position, so reversing for display keeps them stable. An empty result keeps
 * the previously published list, and only when nothing is left does a message chosen from the
 * current game replace it.
 */
package app.baseball.players

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selterex.domain.model.app.isBaseball
import com.selterex.domain.model.app.isHockey
import com.selterex.domain.model.app.regularPeriods
import com.selterex.domain.model.game.Game
import com.selterex.domain.model.game.hasLimitedCoverage
import com.selterex.domain.model.game.hasStarted
import com.selterex.domain.model.game.isCompleteOrCancelled
import com.selterex.domain.model.game.isCompleteOrForfeit
import com.selterex.domain.model.game.isPostSeason
import com.selterex.domain.model.game.plays.isPenalty
import com.selterex.domain.model.game.plays.isScore
import com.selterex.domain.model.game.sport
import com.selterex.domain.model.game.team
import com.selterex.domain.model.league.Sport
import com.selterex.domain.model.player.lastFirst
import com.sports.schedules.football.ncaa.R
import app.scores.AppViewModel
import app.scores.GameStateHolder
import app.scores.TeamLogoResolver
import football.downAndDistance
import format.ordinal
import games.showMostRecentFirst
import app.events.AppInfo
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import a9.TeamNameMode.FetchContinuation as DefaultNameFormat
import a9.getTeamDisplayName
import app.periods.formatPeriodLabel
import pitching.StrikeZone
import pitching.getPitchInfo
import pitching.strikeZone
import pitching.toStrikeZoneSide
import playtext.scoreType
import app.game.FootballFieldState
import app.util.shortNameTruncated

class GamePlaysViewModel(
    private val gameState: GameStateHolder,
    private val appConfig: AppViewModel,
    private val teamResources: TeamLogoResolver,
    private val appInfo: AppInfo,
    dispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * Typed Any? because it holds either an EmptyMessage or a PlaysLoaded. It starts as an
     * EmptyMessage, so collectors have a value before the first game is parsed.
     */
    private val _messageState = MutableStateFlow<Any?>(EmptyMessage(R.string.empty_string))
    val messageState = _messageState.asStateFlow()

    init {
        // flowOn applies to the operators before it, so parsePlays itself runs on the dispatcher.
        // launchIn ties the collection to viewModelScope, which stops it when the ViewModel is
        // cleared.
        gameState.game.onEach(::parsePlays).flowOn(dispatcher).launchIn(viewModelScope)
    }

    /**
     * Read only at the end of parsePlays, where it must be true alongside hasNewPlays for a
     * PlaysLoaded to request scrolling to the top.
     */
    private var initialLoad = true

    /**
     * A null game returns before anything is built, so whatever state was published last stays in
     * place.
     */
    private suspend fun parsePlays(game: Game?) {
        if (game == null) return
        // When true, each sport's source list is reversed for display, and the index arithmetic
        // below maps display positions back to stored positions for ids.
        val showMostRecentFirst = game.showMostRecentFirst
        var playItems: ImmutableList<Any> = persistentListOf()

        when (game.sport) {
            Sport.Football -> {
                val drives = if (showMostRecentFirst) game.plays?.drives?.reversed() else game.plays?.drives
                if (drives != null) {
                    val cards = ArrayList<Any>()
                    // isFirstWithPlays is true for a drive with plays whose predecessor in display
                    // order had none. For display order [empty, A, B], where A and B both have
                    // plays, A is true and B is false. Several drives can be marked if empty
                    // drives sit between them.
                    var previousHadPlays = false
                    drives.forEachIndexed { index, drive ->
                        val isFirstWithPlays = !previousHadPlays && !drive.plays.isNullOrEmpty()
                        previousHadPlays = !drive.plays.isNullOrEmpty()
                        // Drive ids follow the stored drive order, whatever the display order.
                        val idx = if (showMostRecentFirst) drives.lastIndex - index else index
                        val mostRecentFirst = game.showMostRecentFirst
                        // Plays inside a drive are reversed only when the game is not shown most
                        // recent first, which is the opposite of the drive list's reversal.
                        val drivePlays = if (mostRecentFirst) drive.plays else drive.plays?.reversed()
                        if (!drivePlays.isNullOrEmpty()) {
                            val team = game.team(drive.possessionTeamId)
                            // Examples: 1 play, 1 yard, time "2:15" gives "1 play, 1 yard in
                            // 2:15"; 8 plays, -3 yards, time "0:00" gives "8 plays, -3 yards". A
                            // drive with zero plays gets an empty summary.
                            val driveSummary = if (drive.numPlays > 0) {
                                buildString {
                                    append(drive.numPlays)
                                    append(" play")
                                    if (drive.numPlays > 1) append("s")
                                    drive.yardsGained?.toInt()?.let { yards ->
                                        append(", ")
                                        append(yards)
                                        append(" yard")
                                        if (yards != 1) append("s")
                                    }
                                    val time = drive.time.orEmpty()
                                    // Both a blank time and the literal "0:00" are left out of the
                                    // summary.
                                    if (!time.isBlank() && "0:00" != drive.time) {
                                        append(" in ")
                                        append(drive.time)
                                    }
                                }
                            } else {
                                ""
                            }
                            // The field diagram is withheld only for a drive marked
                            // isFirstWithPlays while the game is live, not at halftime, and the
                            // drive did not end in a punt. In every other case it is built only
                            // when the drive has a non-blank result and field info.
                            val driveFieldInfo = if (!game.isCompleteOrCancelled
                                && game.footballLiveStatus?.isHalftime != true
                                && isFirstWithPlays
                                && !drive.resultIsPunt
                            ) {
                                null
                            } else {
                                val result = drive.result
                                val fieldInfo = drive.fieldInfo
                                if (result != null && !result.isBlank() && fieldInfo != null) {
                                    FootballFieldState.create(game, fieldInfo, false)
                                } else {
                                    null
                                }
                            }
                            // The drive header card goes in just before its plays. Drives whose
                            // play list is null or empty add no cards at all.
                            cards.add(
                                Drive2(
                                    "drive-$idx",
                                    team?.shortName.orEmpty(),
                                    "${team?.let { getTeamDisplayName(it, DefaultNameFormat) }?.text(false).orEmpty()} Drive",
                                    team?.let { teamResources.resolveLogo(it, false, false) },
                                    game.homeTeam?.shortName.orEmpty(),
                                    game.awayTeam?.shortName.orEmpty(),
                                    drive.homeScore,
                                    drive.awayScore,
                                    driveSummary,
                                    drive.result,
                                    driveFieldInfo
                                )
                            )
                            drivePlays.forEachIndexed { i, play ->
                                val playIdx = if (mostRecentFirst) i else drivePlays.lastIndex - i
                                val quarter = play.quarter
                                val appLeague = game.appLeague
                                val postSeason = game.isPostSeason
                                val quarterLabel = if (quarter == null) {
                                    ""
                                } else {
                                    val regularPeriods = appLeague.regularPeriods
                                    // If regularPeriods were 4, quarter 5 would show "OT" and
                                    // quarter 6 "OT2". In a regular-season hockey game, quarter 6
                                    // shows "SO" instead. Baseball always falls through to the
                                    // ordinal.
                                    if (quarter > regularPeriods && !appLeague.isBaseball) {
                                        if (quarter == regularPeriods + 1) {
                                            "OT"
                                        } else if (appLeague.isHockey && !postSeason) {
                                            "SO"
                                        } else {
                                            "OT${quarter - regularPeriods}"
                                        }
                                    } else {
                                        quarter.ordinal()
                                    }
                                }
                                // The id joins the drive's and the play's stored positions, for
                                // example "play-4-2", so it is unique within the list.
                                cards.add(
                                    Situation(
                                        "play-$idx-$playIdx",
                                        play.description.orEmpty(),
                                        play.summary.orEmpty(),
                                        quarterLabel,
                                        play.time,
                                        downAndDistance(play.down, play.yardsToGo),
                                        play.yardLine,
                                        play.scoringPlay ?: false,
                                        play.isEvent ?: false
                                    )
                                )
                            }
                        }
                    }
                    playItems = cards.toImmutableList()
                }
            }
            Sport.Baseball -> {
                val innings = if (showMostRecentFirst) game.plays?.innings?.reversed() else game.plays?.innings
                val mergedInnings: MutableList<Any> = if (innings != null) {
                    val cards = ArrayList<Any>()
                    innings.forEachIndexed { i, inning ->
                        val inningIdx = if (showMostRecentFirst) innings.lastIndex - i else i
                        cards.addAll(inningItems(inning, game, inningIdx, appConfig, teamResources))
                    }
                    cards.toMutableList()
                } else {
                    ArrayList()
                }

                // The plate block is built only while the game is neither complete nor forfeited,
                // and only when the plays carry a baseballPlaysStatus.
                if (!game.isCompleteOrForfeit) {
                    // Taken from the last inning of the display-ordered list. With no innings it
                    // is false, so the home team pitches and the away team bats.
                    val isBottom = innings?.lastOrNull()?.bottom ?: false
                    val pitchingTeam = if (isBottom) game.awayTeam else game.homeTeam
                    val battingTeam = if (isBottom) game.homeTeam else game.awayTeam
                    val status = game.plays?.baseballPlaysStatus
                    if (status != null) {
                        // Pitches of the current at-bat go above the innings, latest first.
                        val pitchRows = status.pitches?.mapIndexed { i, pitch ->
                            Pitch2(
                                "pitch-${status.batter?.jersey ?: status.batter?.lastFirst ?: pitchLabel(pitch)}-$i",
                                pitch.getPitchInfo(i + 1)
                            )
                        }?.reversed()
                        if (!pitchRows.isNullOrEmpty()) {
                            // Inserted at position 0 before PlateInfo is added, so the final order
                            // is PlateInfo, then the pitches, then the innings.
                            mergedInnings.addAll(0, pitchRows)
                        }
                        // Pitcher, batter and on-deck items all receive the same negated tablet
                        // flag. A missing person yields null rather than skipping the PlateInfo
                        // card.
                        val pitcher = status.pitcher?.let { pitcherItem(it, pitchingTeam, !appInfo.isTablet) }
                        val batter = status.batter?.let { batterItem(it, battingTeam, !appInfo.isTablet) }
                        val onDeck = status.onDeck?.let { batterItem(it, battingTeam, !appInfo.isTablet) }
                        val showDetails = appConfig.refreshStandings()
                        val side = status.batter?.battingSideNow?.toStrikeZoneSide()
                        // When strikeZone returns null, a zone with fixed dimensions and an empty
                        // pitch list is used, so PlateInfo always has a zone.
                        val zone = strikeZone(status.pitches, side)
                            ?: StrikeZone(42.0f, 19.2f, null, persistentListOf())
                        // Added last at index 0, which places it above the pitch rows inserted
                        // earlier.
                        mergedInnings.add(0, PlateInfo(pitcher, batter, onDeck, showDetails, zone))
                    }
                }
                playItems = mergedInnings.toImmutableList()
            }
            Sport.Basketball -> {
                val gamePlays = game.plays
                if (gamePlays != null) {
                    val mostRecentFirst = game.showMostRecentFirst
                    val plays1 = if (mostRecentFirst) gamePlays.plays?.reversed() else gamePlays.plays
                    val scoringPlays = if (!plays1.isNullOrEmpty()) {
                        val cards = ArrayList<Any>()
                        var lastDedupeId = ""
                        // Because currentPeriod starts at 0, a play with an explicit period of 0
                        // gets no header. A later return to an earlier period adds a second header
                        // with the same id.
                        var currentPeriod = 0
                        plays1.forEachIndexed { i, play ->
                            val period = play.period ?: 0
                            // A header is added whenever the period differs from the previous
                            // play's. Plays with a null period get no header.
                            if (play.period != null && period != currentPeriod) {
                                cards.add(
                                    Period(
                                        "period-$period",
                                        formatPeriodLabel(game.appLeague, play.period ?: 0, game.isPostSeason),
                                        game.homeTeam?.shortNameTruncated(4).orEmpty(),
                                        game.awayTeam?.shortNameTruncated(4).orEmpty(),
                                        game.homeTeam?.let { teamResources.resolveLogo(it, false, false) },
                                        game.awayTeam?.let { teamResources.resolveLogo(it, false, false) },
                                        "${game.homeTeam?.let { getTeamDisplayName(it, DefaultNameFormat) }?.text(false).orEmpty()} Score",
                                        "${game.awayTeam?.let { getTeamDisplayName(it, DefaultNameFormat) }?.text(false).orEmpty()} Score"
                                    )
                                )
                                currentPeriod = period
                            }
                            // Consecutive plays with the same score type and description are shown once.
                            val dedupeId = "${play.scoreType(game.appLeague)}${play.description}"
                            if (lastDedupeId != dedupeId) {
                                // Computed only for plays that are kept, so skipped duplicates
                                // leave gaps in the ids. If stored plays 3 and 4 match, only
                                // "play-3" appears when the list is not reversed.
                                val idx = if (mostRecentFirst) plays1.lastIndex - i else i
                                cards.add(
                                    ScoreEvent(
                                        "play-$idx",
                                        play.scoreType(game.appLeague).orEmpty(),
                                        play.description.orEmpty(),
                                        game.team(play.teamId)?.shortNameTruncated(4).orEmpty(),
                                        game.team(play.teamId)?.let { teamResources.resolveLogo(it, false, false) },
                                        game.team(play.teamId)?.let { getTeamDisplayName(it, DefaultNameFormat) }?.text(false).orEmpty(),
                                        play.isScore,
                                        if (play.isScore) play.homeScore else null,
                                        if (play.isScore) play.awayScore else null,
                                        play.teamId == game.homeId
                                    )
                                )
                                lastDedupeId = dedupeId
                            }
                        }
                        cards.toImmutableList()
                    } else {
                        // An empty play list leaves playItems as the empty list it started as, so
                        // the fallback to previous items below applies.
                        playItems
                    }
                    playItems = scoringPlays
                }
            }
            Sport.Hockey -> {
                val gamePlays = game.plays
                if (gamePlays != null) {
                    val mostRecentFirst = game.showMostRecentFirst
                    val plays1 = if (mostRecentFirst) gamePlays.plays?.reversed() else gamePlays.plays
                    val results = if (!plays1.isNullOrEmpty()) {
                        val cards = ArrayList<Any>()
                        var currentPeriod = 0
                        plays1.forEachIndexed { i, play ->
                            val period = play.period ?: 0
                            // Uses the same header rule as basketball, but every hockey play
                            // becomes a card, with no de-duplication.
                            if (play.period != null && period != currentPeriod) {
                                cards.add(
                                    PeriodHeader(
                                        "period-$period",
                                        formatPeriodLabel(game.appLeague, play.period ?: 0, game.isPostSeason)
                                    )
                                )
                                currentPeriod = period
                            }
                            val idx = if (mostRecentFirst) plays1.lastIndex - i else i
                            // A play whose team id matches neither the home nor the away id gets
                            // an empty team name, and its team lookups below may also come back
                            // null.
                            val teamName = when (play.teamId) {
                                game.homeId -> game.homeTeam?.let { getTeamDisplayName(it, DefaultNameFormat) }?.text(false).orEmpty()
                                game.awayId -> game.awayTeam?.let { getTeamDisplayName(it, DefaultNameFormat) }?.text(false).orEmpty()
                                else -> ""
                            }
                            cards.add(
                                GameResult(
                                    "play-$idx",
                                    play.event,
                                    play.scoreType(game.appLeague).orEmpty(),
                                    play.description.orEmpty(),
                                    game.team(play.teamId)?.shortName.orEmpty(),
                                    game.awayTeam?.shortName.orEmpty(),
                                    game.homeTeam?.shortName.orEmpty(),
                                    game.team(play.teamId)?.let { teamResources.resolveLogo(it, false, false) },
                                    teamName,
                                    play.isScore,
                                    play.isPenalty,
                                    if (play.isScore) play.homeScore else null,
                                    if (play.isScore) play.awayScore else null,
                                    play.teamId == game.homeId
                                )
                            )
                        }
                        cards.toImmutableList()
                    } else {
                        playItems
                    }
                    playItems = results
                }
            }
            else -> Unit
        }

        // Read before any new state is published, so the comparison and the fallback both use the
        // list currently on screen.
        val previous = messageState.value as? PlaysLoaded
        // An empty result keeps the plays shown before.
        val shownPlays = if (playItems.isEmpty()) previous?.items else playItems
        if (shownPlays.isNullOrEmpty()) {
            // The message is chosen from the holder's current value, which can be newer than the
            // game passed in. Null and an unremarkable started game both map to the empty string
            // resource.
            val currentGame = gameState.game.value
            val message = when {
                currentGame == null -> R.string.empty_string
                currentGame.hasLimitedCoverage -> R.string.game_plays_not_available
                !currentGame.hasStarted -> R.string.game_empty_plays
                else -> R.string.empty_string
            }
            _messageState.value = EmptyMessage(message)
            return
        }

        // Only PlayItem instances are counted, and the comparison uses the new playItems rather
        // than shownPlays. If playItems was empty and the previous list was reused, the count is
        // 0, so this is false. Going from 10 to 12 play items makes it true.
        val hasNewPlays = previous != null &&
            previous.items.filterIsInstance<PlayItem>().size < playItems.filterIsInstance<PlayItem>().size
        val scrollToTop = hasNewPlays && initialLoad
        // The flag passed last comes from the same appConfig call that set showDetails for
        // baseball.
        _messageState.value = PlaysLoaded(shownPlays, scrollToTop, appConfig.refreshStandings())
    }

}
