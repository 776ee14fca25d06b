/*
 * Builds the rows of a game matchup screen and publishes them through a StateFlow: an info row
 * with odds, venue, bowl, weather, TV and radio, then a records section, then season stat
 * sections. Two flows feed the same list. Each game emission rebuilds only the leading info item.
 * Each stats emission rebuilds everything after the info and spacer items and keeps those at the
 * front. Stats are loaded at init, whenever the connectivity observer reports being back online,
 * and on refresh(); each load cancels the one before it.
 */
package com.selterex.app.viewmodel.game

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selterex.app.provider.ConnectivityObserver
import com.selterex.app.provider.GameInstanceProvider
import com.selterex.app.provider.MessageProvider
import com.selterex.app.provider.ResourceProvider
import com.selterex.app.ui.adapter.ComparisonAdapter
import com.selterex.app.ui.adapter.StatsItemFactory
import com.selterex.domain.model.game.Game
import com.selterex.domain.model.game.Odds
import com.selterex.domain.model.league.League
import com.selterex.domain.model.stats.HomeAwayStrings
import com.selterex.domain.model.stats.season.TeamSeasonStatsSection
import com.selterex.domain.usecase.AppConfigProvider
import com.selterex.domain.usecase.SettingsProvider
import com.selterex.domain.usecase.TeamProvider
import com.sports.schedules.football.ncaa.R
import repository.InjuryRepository
import repository.LeagueRepository
import repository.TeamSeasonStatsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import config.ConfigHolder
import org.joda.time.LocalDate
import extensions.TeamAdvantageCalculator
import extensions.TeamFormatter
import extensions.WeatherFormatter
import java.util.Locale

class GameMatchupViewModel (
    connectivityObserver: ConnectivityObserver,
    private val gameInstanceProvider: GameInstanceProvider,
    private val teamSeasonStatsRepository: TeamSeasonStatsRepository,
    private val teamProvider: TeamProvider,
    private val messageProvider: MessageProvider,
    private val settingsProvider: SettingsProvider,
    private val resourceProvider: ResourceProvider,
    private val leagueRepository: LeagueRepository,
    private val injuryRepository: InjuryRepository,
    private val appConfigProvider: AppConfigProvider,
) : ViewModel() {

    // region State

    private val mutableState = MutableStateFlow(GameMatchupState())

    val state: StateFlow<GameMatchupState> = mutableState.asStateFlow()

    /**
     * Read from the provider on every access rather than cached, so each builder uses the latest
     * game value.
     */
    private val game: Game
        get() = gameInstanceProvider.game.value as Game

    /**
     * Holds the active stats collection so refreshData can cancel it and only one collection
     * writes to the state at a time.
     */
    private var refreshJob: Job? = null

    // endregion

    // region Init

    init {
        connectivityObserver.whenBackOnline(viewModelScope) { refreshData() }
        // onEach sits upstream of flowOn, so updateInfoRow runs on the Default dispatcher for
        // every game emission.
        gameInstanceProvider.game
            .onEach { updateInfoRow() }
            .flowOn(Dispatchers.Default)
            .launchIn(viewModelScope)
        // Initial stats load; later loads come from the connectivity callback or refresh().
        refreshData()
    }

    // endregion

    // region Building info row

    private fun oddsLine(): String? {
        // Returns null when the setting is off, the game has no odds, or nothing was assembled.
        if (!settingsProvider.isShowOddsOnGameScreen) return null

        val odds: Odds = game.odds ?: return null
        val homeTeam = teamProvider.getTeam(game.homeId)
        val shortName = homeTeam?.shortName ?: ""
        var result: String

        // Spread leagues show only the home team's spread, e.g. "-3.5" with home short name "HOM"
        // gives "HOM -3.5"; "PK" and blank values stay unprefixed.
        if (League.usesSpread(game.leagueId)) {
            result = odds.spread ?: ""
            if (result.isNotBlank() && result != "PK") result = "$shortName $result"
        } else {
            result = ""

            // Money line leagues list away then home, e.g. "+150" and "-170" give "AWY +150 • HOM
            // -170"; either side is skipped when blank.
            if (!odds.awayMoneyLine.isNullOrBlank()) {
                result = teamProvider.getTeam(game.awayId)?.shortName ?: ""
                result = "$result ${odds.awayMoneyLine}"
            }

            if (!odds.homeMoneyLine.isNullOrBlank()) {
                if (result.isNotBlank()) result += " • "
                result += "$shortName ${odds.homeMoneyLine}"
            }
        }

        // The total is appended in every league, e.g. "45.5" adds "o45.5", with the separator only
        // if text already exists.
        odds.total?.let {
            if (result.isNotBlank()) result += " • "
            result += "o$it"
        }

        // A blank result becomes null, so the info row gets no odds text instead of an empty
        // string.
        return result.ifBlank { null }
    }

    private fun radioBroadcast(): String? {
        if (!settingsProvider.isShowRadioOnGameScreen) return null
        // Blank strings count as absent, the same as null.
        return if (game.radio.isNullOrBlank()) null else game.radio
    }

    private fun tvBroadcast(): String? {
        if (!settingsProvider.isShowTVOnGameScreen) return null
        return if (game.tv.isNullOrBlank()) null else game.tv
    }

    private fun buildInfoRow(locale: Locale): ComparisonAdapter.InfoItem {
        val tv = tvBroadcast()
        val radio = radioBroadcast()
        val weather = game.weather
        // Weather is formatted with the locale only when the setting is on and the game has
        // weather.
        val weatherInfo = if (settingsProvider.isShowWeatherOnGameScreen && weather != null)
            WeatherFormatter.format(weather, locale)
        else null
        return ComparisonAdapter.InfoItem(oddsLine(), game.stadium, game.bowl, weatherInfo, tv, radio)
    }

    /**
     * Leaves the state untouched when the rebuilt row equals the current first item, so repeated
     * game emissions with the same details cause no state change.
     */
    private fun updateInfoRow() {
        val newInfoItem = buildInfoRow(resourceProvider.getLocale())
        if (mutableState.value.comparisonItems.firstOrNull() == newInfoItem) return // no change
        // On an empty list the info row becomes the only item and redraw is set. If the first item
        // is already an info row, it is replaced in place. Otherwise, e.g. when stats arrived
        // first, the info row is inserted at index 0.
        mutableState.update { current -> current.run {
            if (comparisonItems.isEmpty())
                copy(redraw = true, comparisonItems = listOf(newInfoItem))
            else if (comparisonItems.first() is ComparisonAdapter.InfoItem)
                comparisonItems.toMutableList().let { copy(it.apply { set(0, newInfoItem) }) }
            else
                comparisonItems.toMutableList().let { copy(it.apply { add(0, newInfoItem) }) }
        } }
    }

    // endregion

    // region Building records

    private fun buildRecords(): List<ComparisonAdapter.StatItem>? {
        // Returns null for an unknown team, a postseason game, or a team with no recorded games.
        // Otherwise it returns a list, which is empty when no optional row could be built.
        val awayTeam = teamProvider.getTeam(game.awayId) ?: return null
        val homeTeam = teamProvider.getTeam(game.homeId) ?: return null

        if (game.isPostSeason) return null
        if (TeamFormatter.recordGames(awayTeam) <= 0) return null
        if (TeamFormatter.recordGames(homeTeam) <= 0) return null

        return ArrayList<ComparisonAdapter.StatItem>().apply {

            // Shared builder for every row except Streak; the advantage is computed from the two
            // strings by forComparison.
            fun buildComparison(label: String, awayText: String, homeText: String): ComparisonAdapter.ComparisonItem2 =
                HomeAwayStrings(awayText, homeText).let { ComparisonAdapter.ComparisonItem2(
                    label,
                    false,
                    it,
                    null,
                    TeamAdvantageCalculator.forComparison(it),
                    true) }

            // Each row is added only when both teams have a value; the !! calls repeat the
            // formatter and rely on it giving the same result as the null check.
            TeamFormatter.conference(homeTeam)?.let {
                TeamFormatter.conference(awayTeam)?.let {
                    add(buildComparison("Conference", TeamFormatter.conference(awayTeam)!!, TeamFormatter.conference(homeTeam)!!))
                }
            }

            TeamFormatter.homeRecord(homeTeam)?.let {
                TeamFormatter.awayRecord(awayTeam)?.let {
                    add(buildComparison("Away/Home", TeamFormatter.awayRecord(awayTeam)!!, TeamFormatter.homeRecord(homeTeam)!!))
                }
            }

            // The last-N row needs more than N games from both teams, e.g. N = 10 needs at least
            // 11 each.
            League.lastRecordGames(game.leagueId).let { lastRecordGames ->
                if (TeamFormatter.recordGames(homeTeam) > lastRecordGames && TeamFormatter.recordGames(awayTeam) > lastRecordGames) {
                    TeamFormatter.lastRecord(homeTeam)?.let {
                        TeamFormatter.lastRecord(awayTeam)?.let {
                            add(buildComparison("Last $lastRecordGames", TeamFormatter.lastRecord(awayTeam)!!, TeamFormatter.lastRecord(homeTeam)!!))
                        }
                    }
                }
            }

            TeamFormatter.streak(homeTeam)?.let {
                TeamFormatter.streak(awayTeam)?.let {
                    // Streak uses forStreak for the advantage instead of the generic comparison.
                    HomeAwayStrings(TeamFormatter.streak(awayTeam)!!, TeamFormatter.streak(homeTeam)!!).also {
                        ComparisonAdapter.ComparisonItem2("Streak", false, it, null,
                            TeamAdvantageCalculator.forStreak(it), true).also { add(it) }
                    }
                }
            }

            // Season goes first, but only when at least one other row exists, so a Season row
            // never appears alone.
            if (isNotEmpty()) add(0, buildComparison("Season", TeamFormatter.seasonRecord(awayTeam), TeamFormatter.seasonRecord(homeTeam)))
        }
    }

    // endregion

    // region Refresh data

    private fun refreshData() {
        // Cancelling first stops an older collection from overwriting newer results.
        refreshJob?.cancel()
        // distinctUntilChanged drops repeated equal results, so identical data does not rebuild
        // the list.
        refreshJob = teamSeasonStatsRepository.getSeasonStats(ConfigHolder.currentSeason())
            .distinctUntilChanged()
            .onEach {
                it.onSuccess { applyStats(it) }

                it.onFailure {
                    // Only clears redraw; the existing items stay on screen, and an unchanged
                    // state is returned as-is.
                    mutableState.update { current -> if (current.redraw) current.copy(redraw = false) else current }
                    messageProvider.checkNotifyOfflineMessage()
                }
            }
            .flowOn(Dispatchers.Default)
            .launchIn(viewModelScope)
    }

    /**
     * Order of output: the Records header and rows, then each stats section's items in repository
     * order, with the current info and spacer items prepended.
     */
    private fun applyStats(seasonStats: List<TeamSeasonStatsSection>) {
        val augmentedStats: MutableList<Any> = mutableListOf()
        val awayTeamShortName = teamProvider.getTeam(game.awayId)?.shortName ?: ""
        val homeTeamShortName = teamProvider.getTeam(game.homeId)?.shortName ?: ""

        // Append records comparisons
        val records = buildRecords()
        // The header is added only with at least one record row, so a null or empty result leaves
        // no empty section.
        if (!records.isNullOrEmpty()) {
            augmentedStats.add(ComparisonAdapter.RecordsHeaderItem("Records",
                awayTeamShortName, homeTeamShortName, true))
            augmentedStats.addAll(records)
        }

        // Append stats comparisons
        seasonStats.forEach {
            augmentedStats.addAll(StatsItemFactory.create(it, game, awayTeamShortName, homeTeamShortName))
        }

        // Keep the info row and spacer items at the top
        mutableState.update { current ->
            val infoItems = current.comparisonItems
                .filter { it is ComparisonAdapter.InfoItem || it is ComparisonAdapter.SpacerItem }
            // Info and spacer items come from the current state at update time, so an info row set
            // by updateInfoRow survives the rebuild.
            val items = augmentedStats.toMutableList()
            if (infoItems.any())
                items.addAll(0, infoItems)

            // Update state
            current.copy(
                redraw = false,
                comparisonItems = items)
        }
    }

    fun refresh() = refreshData()

    // endregion

    // region Empty message

    @StringRes fun getEmptyMessageId(): Int =
        when {
            // Checks run in order, so a cancelled or postponed game shows the empty string even if
            // preseason; a game dated before today plus 7 days, including past dates, gets the
            // check-back message.
            game.isCancelledOrPostponed -> R.string.empty_string
            game.isPreseason -> R.string.game_empty_matchup_preseason
            League.isBaseball(game.leagueId) -> R.string.game_empty_matchup_mlb
            game.startDay.isBefore(LocalDate.now().plusDays(7)) -> R.string.game_empty_matchup_check_back
            else -> R.string.game_empty_matchup
        }

    // endregion
}
