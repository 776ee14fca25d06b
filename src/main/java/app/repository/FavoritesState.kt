package app.repository

import app.serialization.Serializer
import app.util3.ApiClient
import com.selterex.domain.model.game.Game
import com.selterex.domain.model.game.weekId
import com.selterex.domain.model.league.Week
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The weeks of each league, as the app-update answer sends them: kept in memory and in the local
 * cache under "weeks-<leagueId>", so they are there again after a restart.
 */
class FavoritesState(
    private val cache: ApiClient,
    private val serializer: Serializer,
) {
    val dispatcher: CoroutineDispatcher = Dispatchers.IO

    private val weeks = ConcurrentHashMap<Int, Set<Week>>()

    private fun key(leagueId: Int) = "weeks-$leagueId"

    /** The league's weeks; empty when none were ever stored. */
    suspend fun getWeeks(leagueId: Int): Set<Week> {
        weeks[leagueId]?.let { return it }
        val stored = withContext(dispatcher) {
            cache.getString(key(leagueId))?.let { serializer.decode<Set<Week>>(it) }
        } ?: return emptySet()
        weeks[leagueId] = stored
        return stored
    }

    /** The name TeamRepository reads the weeks by. */
    suspend fun loadIds(leagueId: Int): Set<Week> = getWeeks(leagueId)

    /** Replaces the league's weeks. */
    suspend fun setWeeks(leagueId: Int, leagueWeeks: Set<Week>) {
        weeks[leagueId] = leagueWeeks
        serializer.encodeCoroutine(leagueWeeks)?.let { cache.putString(key(leagueId), it) }
    }

    /** The week the game is played in; null when its league's weeks do not hold it. */
    suspend fun loadWeek(game: Game): Week? = getWeeks(game.leagueId).firstOrNull { it.weekId == game.weekId }
}

/** The name the view models and AppUpdateProcessor give [FavoritesState]. */
typealias WeekRepository = FavoritesState
