/*
 * Builds the display state for one game card in a schedule list, turning a Game and view-model
 * settings into a GameItem. buildGameCard calls buildTeamState once for each team. It then picks a
 * finished, live or scheduled detail block from the game status. Last, it works out the status,
 * delay, TV, radio and weather lines that go into TeamUiState. The selected flag from
 * viewModel.selectGame controls whether scores, records, winners and pitcher results are hidden,
 * and hasText later tells whether a TeamUiState has any broadcast or weather text.
 */
package app.schedule

import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import a.teamRank
import a.teamRecord
import a.teamSeed
import a9.TeamLabel
import a9.resolveTeamNameForConfig
import app.football.formatDownAndDistance
import app.football.yardLine
import app.game.FootballFieldState
import app.gamedisplay.baseballFieldState
import app.gamedisplay.formatWeather
import app.gamedisplay.statusStringRes
import app.gamedisplay.subtitleFor
import app.gamedisplay.teamColor
import app.scores.AppStrings
import app.scores.AppViewModel
import app.scores.FavoriteTeamsStore
import app.scores.TeamLogoResolver
import app.status.dateStringFor
import app.util.containsTeam
import app.util.formatPitcherLine
import com.selterex.domain.model.alarm.alarmKey
import com.selterex.domain.model.app.isBaseball
import com.selterex.domain.model.config.showInGameList
import com.selterex.domain.model.game.Game
import com.selterex.domain.model.game.GameStatus
import com.selterex.domain.model.game.LiveStatus
import com.selterex.domain.model.game.LiveStatusBaseball
import com.selterex.domain.model.game.LiveStatusFootball
import com.selterex.domain.model.game.hasNotStarted
import com.selterex.domain.model.game.isBaseball
import com.selterex.domain.model.game.isBasketball
import com.selterex.domain.model.game.isCollege
import com.selterex.domain.model.game.isCompleteCancelledPostponedOrForfeit
import com.selterex.domain.model.game.isCompleteOrForfeit
import com.selterex.domain.model.game.isDelayed
import com.selterex.domain.model.game.isFootball
import com.selterex.domain.model.game.isGame2
import com.selterex.domain.model.game.isHockey
import com.selterex.domain.model.game.isLive
import com.selterex.domain.model.game.isPreseason
import com.selterex.domain.model.game.isSuspended
import com.selterex.domain.model.game.isTimeTBD
import com.selterex.domain.model.game.live
import com.selterex.domain.model.game.startDate
import com.selterex.domain.model.game.startDay
import com.selterex.domain.model.game.winningTeamId
import com.selterex.domain.model.schedule.ScheduleWeek
import com.selterex.domain.model.team.Team
import com.sports.schedules.football.ncaa.R
import team.screen.AlarmKeys
import team.screen.AlarmState

const val NO_VALUE: Int = 0

const val NO_OFFSET: Int = 0

/**
 * Returns false only when weather is null and both tv and radio are null or blank. For example,
 * weather null, tv " " and radio "WXYZ" gives true because radio has text.
 */
fun TeamUiState.hasText(): Boolean {
    if (weather == null) {
        val tv = tv
        if (tv == null || tv.isBlank()) {
            val radio = radio
            if (radio == null || radio.isBlank()) {
                return false
            }
        }
    }
    return true
}

/**
 * Each pitcher line is formatted with that team's short name. When both lines have text they are
 * joined with five spaces, and when only one does it is used alone. When neither has text the
 * result is an empty string, not null, so callers that test for null will still get a value.
 */
fun Game.probablePitchersLine(): String? {
    val away = probablePitchers?.away?.let { pitcher -> formatPitcherLine(pitcher, awayTeam?.shortName) }
    val home = probablePitchers?.home?.let { pitcher -> formatPitcherLine(pitcher, homeTeam?.shortName) }
    return when {
        away != null && !away.isBlank() -> {
            if (home != null && !home.isBlank()) {
                "$away     $home"
            } else {
                away
            }
        }
        home != null && !home.isBlank() -> {
            home
        }
        else -> ""
    }
}

/**
 * The order of the checks matters. Pregame is tested first, so a baseball game before the first
 * pitch still reads as pre-game. After that, any baseball status gives null. Halftime text comes
 * next, and every other case falls back to periodDisplay.
 */
fun gameStatusText(
    status: LiveStatus,
    resourceProvider: AppStrings,
): String? =
    when {
        status.isPregame -> {
            resourceProvider.getFormattedString(R.string.status_pre_game)
        }
        status is LiveStatusBaseball -> {
            null // the relevent info is the highlight which shows below
        }
        status.isHalftime -> {
            resourceProvider.getFormattedString(R.string.status_halftime)
        }
        else -> {
            status.periodDisplay
        }
    }

suspend fun buildGameCard(
    game: Game,
    selectedTeam: Int?,
    favoritesEnabled: Boolean,
    viewModel: AppViewModel,
    resourceProvider: AppStrings,
    favorites: FavoriteTeamsStore,
    alarmEnabled: Boolean,
    week: ScheduleWeek?,
    teamLogoResolver: TeamLogoResolver,
): GameItem {
    // A missing home or away team is replaced by a placeholder row with an empty TeamLabel, so the
    // card always has two rows.
    val g = game
    val selected = viewModel.selectGame(g)
    val gameId = g.id
    val homeTeam =
        g.homeTeam?.let { buildTeamState(it, g, selected, viewModel, teamLogoResolver, favorites) }
            ?: TeamRowState(TeamLabel(), "", null, false, null, null, false, false, null, true)
    val awayTeam =
        g.awayTeam?.let { buildTeamState(it, g, selected, viewModel, teamLogoResolver, favorites) }
            ?: TeamRowState(TeamLabel(), "", null, false, null, null, false, false, null, true)
    val isLive = g.isLive
    val isFinal = g.isCompleteCancelledPostponedOrForfeit
    // The result is only passed to subtitleFor when the scheduled detail is built.
    val isRecording = viewModel.refreshData()
    // The preseason label is added only when favoritesEnabled is true and the game is preseason,
    // even if the game itself is marked preseason.
    val isPreseason = favoritesEnabled && g.isPreseason
    val fieldState = g.baseballLiveStatus?.fieldInfo?.let { baseballFieldState(it) }
    // Games that are complete, cancelled, postponed or forfeited get no alarm state, so no alarm
    // control is offered for them.
    val alarmState =
        if (g.isCompleteCancelledPostponedOrForfeit) {
            null
        } else {
            AlarmState(
                key = AlarmKeys.of(g.alarmKey),
                enabled = alarmEnabled,
            )
        }
    // Finished games show their result, the others their live status or start time.
    val detailState =
        when (g.status) {
            GameStatus.Completed,
            GameStatus.Forfeit,
            GameStatus.Postponed,
            GameStatus.Cancelled,
            -> {
                // With a selected team, the paragraph starts with that team's result string, shown
                // in the team color when it has one. A light-weight block follows with the short
                // week label, if there is one, and the full date. Without a selected team, only
                // the text from dateStringFor is used. In both cases the preseason label goes on a
                // new line at 11.5sp.
                val paragraph =
                    selectedTeam?.let { teamId ->
                        buildAnnotatedString {
                            val text = resourceProvider.getFormattedString(g.statusStringRes(teamId, selected))
                            val color = g.teamColor(teamId)
                            if (color != null) {
                                withStyle(SpanStyle(color = color)) { append(text) }
                            } else {
                                append(text)
                            }
                            append("\n")
                            withStyle(SpanStyle(fontWeight = FontWeight.Light)) {
                                week?.displayShort?.let { append("$it\n") }
                                append(resourceProvider.formatFullDate(g.startDay))
                            }
                            if (isPreseason) {
                                withStyle(
                                    SpanStyle(fontSize = 11.5.sp, fontWeight = FontWeight.Light),
                                ) { append("\n" + resourceProvider.getFormattedString(R.string.preseason)) }
                            }
                        }
                    } ?: buildAnnotatedString {
                        append(
                            g.dateStringFor(resourceProvider, selected),
                        )
                        if (isPreseason) {
                            withStyle(
                                SpanStyle(fontSize = 11.5.sp, fontWeight = FontWeight.Light),
                            ) {
                                append("\n" + resourceProvider.getFormattedString(R.string.preseason))
                            }
                        }
                    }
                FinalDetail(paragraph)
            }

            GameStatus.Scheduled,
            GameStatus.Delayed,
            GameStatus.Suspended,
            -> {
                // A non-null live status gives a LiveDetail. When it is null, the run block builds
                // a ScheduledDetail from the start time instead.
                val liveStatus = g.live

                liveStatus?.let { live ->
                    val status =
                        when {
                            live.isPregame -> resourceProvider.getFormattedString(R.string.status_pre_game)
                            g.isBaseball -> null
                            live.isHalftime -> resourceProvider.getFormattedString(R.string.status_halftime)
                            else -> live.periodDisplay
                        }
                    // A clock is shown only alongside periodDisplay. Pregame, baseball and
                    // halftime have no running time, so it is null for them.
                    val time = if (live.isPregame || g.isBaseball || live.isHalftime) null else live.time
                    // This is true only for a football live status, and notFootball below is
                    // always its opposite.
                    val flightTime = live is LiveStatusFootball
                    // A football highlight gets a leading newline so it sits on its own line.
                    // Baseball and hockey highlights are used as they are, and other sports get
                    // none.
                    val highlight =
                        when {
                            g.isFootball -> {
                                live.highlight?.let { "\n$it" }
                            }
                            g.isBaseball || g.isHockey -> {
                                live.highlight
                            }
                            else -> null
                        }
                    // Down and distance and the yard line appear only when there is no highlight,
                    // so a highlight such as a scoring play takes their place. Both are also null
                    // whenever footballLiveStatus is null.
                    val down =
                        if (live.highlight.isNullOrBlank()) {
                            g.footballLiveStatus?.let {
                                formatDownAndDistance(
                                    it.down,
                                    it.yardsToGo,
                                )
                            }
                        } else {
                            null
                        }
                    val position =
                        if (live.highlight.isNullOrBlank()) {
                            g.footballLiveStatus?.let {
                                it.yardLine()
                            }
                        } else {
                            null
                        }
                    LiveDetail(
                        status,
                        time,
                        flightTime,
                        highlight,
                        down,
                        position,
                        notFootball = !flightTime,
                    )
                } ?: run {
                    val paragraph =
                        buildAnnotatedString {
                            // For a second game, "Game" and the game number open the paragraph on
                            // their own line. TBD text is added only for a game that is not game
                            // 2. The start time is added only when the time is known, so a game 2
                            // with a TBD time shows just the game-number line.
                            if (g.isGame2) {
                                append(
                                    resourceProvider.getFormattedString(R.string.game) + " " + g.gameNumber + "\n",
                                )
                            }
                            if (!g.isGame2 && g.isTimeTBD) {
                                append(resourceProvider.getFormattedString(R.string.time_tbd))
                            }
                            if (!g.isTimeTBD) {
                                append(
                                    AppStrings.formatTime(
                                        resourceProvider,
                                        g.startDate,
                                    ),
                                )
                            }
                            // The week label and full date are added only when a team is selected.
                            // The week label also needs week to be non-null.
                            withStyle(SpanStyle(fontWeight = FontWeight.Light)) {
                                if (selectedTeam != null && week != null) {
                                    week.displayShort?.let { append("\n$it") }
                                }
                                if (selectedTeam != null) append("\n" + resourceProvider.formatFullDate(g.startDay))
                            }
                            if (isPreseason) {
                                withStyle(
                                    SpanStyle(fontSize = 11.5.sp, fontWeight = FontWeight.Light),
                                ) {
                                    append(
                                        "\n" + resourceProvider.getFormattedString(R.string.preseason),
                                    )
                                }
                            }
                        }
                    val status = g.subtitleFor(isRecording)
                    // The paragraph shows the preseason label for any league, but the separate
                    // preseason flag is passed as true only for baseball leagues.
                    val preseason = isPreseason && g.appLeague.isBaseball
                    ScheduledDetail(paragraph, status, preseason)
                }
            }
        }
    val cardState = CardState(fieldState, alarmState, detailState)
    // These three flags control whether tv, radio and weather are filled in below. Weather uses
    // the loadNews result directly, without showInGameList.
    val showTv = viewModel.loadRoster().showInGameList
    val showRadio = viewModel.loadSchedule().showInGameList
    val showWeather = viewModel.loadNews()
    // For a live game this is the probable pitchers during baseball pregame, and otherwise the
    // first line of lastPlay. For example, "Single to left\nRunner to second" becomes "Single to
    // left".
    val status =
        if (g.isLive) {
            if (g.isBaseball && g.live?.isPregame == true) {
                g.probablePitchersLine()
            } else {
                g.live?.lastPlay?.let {
                    val n = it.indexOf("\n")
                    if (n > -1) it.substring(0, n) else it
                }
            }
        } else if (g.isBaseball) {
            // A finished baseball game that is not selected shows its winning and losing pitchers,
            // such as "W: A     L: B", or only the side that has text, or null when neither does.
            // Cancelled or postponed games show nothing, and upcoming baseball games show the
            // probable pitchers.
            if (g.isCompleteOrForfeit && !selected) {
                val wp = g.listComplete?.winningPitcher?.let { pitcher ->
                    formatPitcherLine(pitcher, null)
                }
                val lp = g.listComplete?.losingPitcher?.let { pitcher ->
                    formatPitcherLine(pitcher, null)
                }
                when {
                    wp != null && !wp.isBlank() -> {
                        if (lp != null && !lp.isBlank()) {
                            "W: ${wp}     " + "L: ${lp}"
                        } else {
                            "W: $wp"
                        }
                    }
                    lp != null && !lp.isBlank() -> {
                        "L: $lp"
                    }
                    else -> null
                }
            } else if (g.isCompleteCancelledPostponedOrForfeit) {
                null
            } else {
                g.probablePitchersLine()
            }
        } else if (g.isCollege || g.isBasketball) {
            // College and basketball games show the bowl name when it has text, and null
            // otherwise.
            val bowlName = g.bowl
            if (bowlName != null && !bowlName.isBlank()) {
                g.bowl
            } else {
                null
            }
        } else {
            null
        }
    // The branches are tried in order, so a delayed or suspended hockey game shows its delay text
    // rather than a power play. Each of the first two uses the live delayDescription when there is
    // one, and a fixed status string when there is not.
    val delay =
        when {
            g.isDelayed -> {
                g.live?.delayDescription
                    ?: resourceProvider.getFormattedString(R.string.game_status_delayed)
            }
            g.isSuspended -> {
                var description =
                    g.live?.delayDescription
                        ?: resourceProvider.getFormattedString(R.string.game_status_suspended)
                // For a suspended game that has not started, a restart time is appended, e.g.
                // "Rain" becomes "Rain • Restart <day> <time>". Today only the time is given. The relative day
                // label falls back to the full date when it is null.
                if (g.hasNotStarted) {
                    // A game scheduled for today gets "at" and the start time. Any other day gets
                    // the relative or full date label followed by the time.
                    val restart =
                        if (g.startDay.isToday()) {
                            "at ${AppStrings.formatTime(resourceProvider, g.startDate)}"
                        } else {
                            val label =
                                resourceProvider.getRelativeDayLabel(
                                    g.startDay,
                                ) ?: resourceProvider.formatFullDate(g.startDay)
                            "$label ${AppStrings.formatTime(resourceProvider, g.startDate)}"
                        }
                    description = "$description \u2022 Restart $restart"
                }
                description
            }
            g.isHockey -> {
                g.live
                    ?.powerPlayDescription
                    ?.let {
                        // The power play description is placed into the power_play_prefix format
                        // string. When there is no live status or no power play, the result is
                        // null.
                        resourceProvider.resources.getString(
                            R.string.power_play_prefix,
                            it,
                        )
                    }
            }
            // For baseball and basketball the live highlight doubles as the delay line, and it is
            // null when there is no live status.
            g.isBaseball || g.isBasketball -> g.live?.highlight
            else -> null
        }

    // TV and radio are shown only when their flag is on and the game is not finished. Blank
    // strings become null, so hasText treats them as absent.
    val tv =
        if (showTv && !g.isCompleteCancelledPostponedOrForfeit && !g.tv.isNullOrBlank()) g.tv else null
    val radio = if (showRadio && !g.isCompleteCancelledPostponedOrForfeit && !g.radio.isNullOrBlank()) g.radio else null
    val weather =
        if (showWeather && !g.isCompleteCancelledPostponedOrForfeit) {
            // Weather is formatted with the first locale in the app's resource configuration. It
            // stays null when the game has no weather data.
            g.weather?.let {
                formatWeather(
                    it,
                    resourceProvider.context.resources.configuration.locales[0],
                )
            }
        } else {
            null
        }
    val teamCardUiState =
        TeamUiState(
            fieldState =
                g.footballLiveStatus?.fieldInfo?.let {
                    // A football field diagram is built only when the football live status carries
                    // field info. Other sports, and football without field info, get null.
                    FootballFieldState.create(
                        g,
                        it,
                        true,
                    )
                },
            status = status,
            playing = g.isLive,
            delay = delay,
            tv = tv,
            radio = radio,
            weather = weather,
        )
    // playing and isCompleted reuse the same live and finished checks that were made before the
    // detail block was built.
    return GameItem(
        gameId = gameId,
        home = homeTeam,
        away = awayTeam,
        playing = isLive,
        isCompleted = isFinal,
        cardState = cardState,
        teamUiState = teamCardUiState,
    )
}

/**
 * Builds one team's row for a card, taking the score, record, winner and possession from the game
 * as seen from that team. The team is treated as home when its id equals game.homeId, and as away
 * in every other case. While the game is selected, the score and record are null and isWinner is
 * false.
 */
fun buildTeamState(
    team: Team,
    game: Game,
    selected: Boolean,
    viewModel: AppViewModel,
    teamLogoResolver: TeamLogoResolver,
    favorites: FavoriteTeamsStore,
): TeamRowState {
    val isHome = team.id == game.homeId
    // Outside the selected state, a score is shown only for live or complete or forfeited games,
    // taken from homeScore or awayScore by side. For example, the away team of a live game with an
    // away score of 2 gets 2, while a scheduled game gives null.
    return TeamRowState(
        name = resolveTeamNameForConfig(team, viewModel),
        score = if (selected) null else if (game.isLive || game.isCompleteOrForfeit) if (isHome) game.homeScore else game.awayScore else null,
        rank = teamRank(team, teamLogoResolver),
        seed = teamSeed(team, teamLogoResolver),
        record =
            if (selected || game.isLive) {
                // The record is hidden while the game is live and shown again once it is not.
                null
            } else {
                teamRecord(team, game, teamLogoResolver)
            },
        isFavorite = favorites.containsTeam(team),
        isWinner =
            if (selected || !game.isCompleteOrForfeit) {
                false
            } else {
                // The winner is decided only for complete or forfeited games, by comparing
                // winningTeamId with this team's id.
                game.winningTeamId == team.id
            },
        hasPossession =
            game.footballLiveStatus?.let {
                // If footballLiveStatus is null, the comparison with true turns the null into
                // false. As a result, only a football game whose possessionTeamId matches this
                // team gives true.
                it.possessionTeamId == team.id
            } == true,
        logo =
            teamLogoResolver.resolveLogo(
                team,
                false,
                false,
            ),
        temporary = team.temporary == 1,
    )
}
