/*
 * Provides writes and lookups on the game table, plus extension functions that push new results or
 * configurations into view models and ad controllers. GameDatabaseOps issues raw SQL through the
 * helper's writable and readable databases and turns rows into plain Kotlin values. Each extension
 * first stores the new input on its receiver and then rebuilds the state that depends on it, for
 * example the odds state, the ad request chain or the legend flow.
 */
package app.db.games

import ads2.AdController
import ads2.InterstitialAdController
import adtools.toAdSource
import android.content.ContentValues
import android.database.sqlite.SQLiteOpenHelper
import androidx.lifecycle.viewModelScope
import app.legend.state.LegendItem2
import app.legend.state.LegendSection2
import app.legend.state.LegendState
import app.legend.state.LegendViewModel
import app.lines.ui.GameOddsViewModel
import com.selterex.domain.model.ads.AdConfiguration
import com.selterex.domain.model.league.League
import com.selterex.domain.model.league.databaseValue
import com.selterex.domain.model.team.Team
import com.selterex.domain.response.GameDetailsResponse
import com.selterex.domain.response.LegendKey
import com.selterex.domain.response.LegendsResponse
import common.log
import common.logError
import common.logTag
import common.toAdRequest
import common.toWaterfalls
import dbformat.toDbDate
import dbformat.toDbValue
import app.assets.GameApi
import java.time.Instant
import java.time.LocalDate
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.launch

class GameDatabaseOps(
    private val database: GameApi,
) {
    /**
     * The ids are joined straight into the SQL text, so [3, 7] becomes "id IN (3,7)" and no bind
     * arguments are needed. The result is the number of deleted rows reported by
     * SQLiteDatabase.delete.
     */
    suspend fun deleteGamesByIds(ids: List<Int>): Int {
        return database.helper.writableDatabase.delete("game", "id IN (${ids.joinToString(",")})", emptyArray<String>())
    }

    /**
     * Returns the distinct start instants of games within a window that begins on the given date.
     * Rows are read in ascending order into a LinkedHashSet, so the set keeps that order.
     */
    suspend fun datesWithGames(date: LocalDate): Set<Instant> {
        val query = "SELECT start_time_str FROM game " +
                "WHERE start_time_str >= ? AND start_time_str  <= ? " +
                "ORDER BY start_time_str asc"

        // For date D the bounds are D and D+1, and both are inclusive. The comparison is on text,
        // so the stored strings and toDbDate output must sort the same way.
        val args = listOf(date.toDbDate(), date.plusDays(1).toDbDate())

        val cursor = database.helper.readableDatabase.rawQuery(query, args.toTypedArray())
        val startTimes = mutableSetOf<Instant>()

        while (cursor.moveToNext()) {
            val startTimeStr = cursor.getString(cursor.getColumnIndexOrThrow("start_time_str"))
            // Null columns are skipped, and Instant.parse throws on text that is not an ISO-8601
            // instant.
            startTimeStr?.let { startTimes.add(Instant.parse(it)) }
        }

        cursor.close()
        return startTimes
    }
}

/**
 * Only a successful result with non-null previousGames changes anything; failures and missing data
 * leave the old value untouched.
 */
fun GameOddsViewModel.applyPreviousGames(result: Result<GameDetailsResponse>) {
    if (result.isSuccess) {
        result.getOrThrow().previousGames?.let {
            previousGamesByScope = it

            // The refresh runs as a coroutine on viewModelScope, so it happens after this returns
            // and is cancelled along with the view model.
            viewModelScope.launch { updateState() }
        }
    }
}

fun AdController.applyAdConfiguration(config: AdConfiguration) {
    adConfiguration = config

    // Rebuild the ad request for the new configuration.
    adSlotQueue = toAdSource(adConfigurationRepository).toWaterfalls(adConfig).toAdRequest(placement, placementIndex)
}

/**
 * Same order as the banner path: store the configuration, then rebuild. Here the request is keyed
 * by adType with a null index and stored in slotSelector.
 */
fun InterstitialAdController.applyInterstitialConfiguration(config: AdConfiguration) {
    adConfiguration = config

    slotSelector = toAdSource(adConfigurationRepository).toWaterfalls(adConfig).toAdRequest(adType, null)
}

internal fun LegendViewModel.applyLegends(result: Result<LegendsResponse>) {
    val error = result.exceptionOrNull()
    if (error == null) {
        // Picks the legend matching this view model's legendKey and converts each section and its
        // items into immutable UI models; a missing key or missing sections gives an empty list.
        val legendResult = result.getOrThrow()
            .legends?.get(LegendKey(legendKey))
            ?.sections
            ?.map { section ->
                LegendSection2(
                    items = section.values.map { item -> LegendItem2(item.label, item.description) }.toImmutableList(),
                    label = section.label,
                )
            }
            .orEmpty()

        // An empty result keeps the current stateFlow value instead of clearing it.
        if (legendResult.isNotEmpty()) {
            stateFlow.value = LegendState(legendResult.toImmutableList(), null)
        }
    } else {
        // Failures are only logged, and the previous state stays in place.
        log(6, null, error, logTag(this))
    }
}
