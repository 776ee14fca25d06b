package app.assets

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteOpenHelper
import app.database.DatabaseHelper
import app.db.games.LeagueGameQuery
import app.serialization.Serializer
import com.selterex.domain.model.game.Game
import com.selterex.domain.model.game.weekId
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The game table: each game as JSON beside the columns the queries select on. Start times are
 * kept as UTC text in a fixed width, so text order is time order.
 */
class GameApi(
    val appContext: Context,
    private val serializer: Serializer,
) {
    /** The app's database file, at the version the graph's helper opens. */
    val helper: SQLiteOpenHelper =
        DatabaseHelper(appContext, appContext.packageName + ".db", null, DatabaseHelper.VERSION)

    /** Reads the json column of each row; rows that do not decode are skipped. Closes the cursor. */
    fun gamesFromCursor(cursor: Cursor): List<Game> = cursor.use {
        val games = ArrayList<Game>()
        val json = it.getColumnIndexOrThrow("json")
        while (it.moveToNext()) {
            it.getString(json)?.let { text -> serializer.deserialize(text, Game::class.java) }?.let(games::add)
        }
        games
    }

    suspend fun queryGameById(id: String): Game? = withContext(Dispatchers.IO) {
        gamesFromCursor(helper.readableDatabase.rawQuery("SELECT json FROM game WHERE id = ?", arrayOf(id))).firstOrNull()
    }

    /** Upserts the games in one transaction; a failing row rolls the batch back and is thrown. */
    suspend fun saveGames(games: List<Game>) = withContext(Dispatchers.IO) {
        val db = helper.writableDatabase
        db.beginTransaction()
        try {
            games.forEach { game ->
                val values = ContentValues().apply {
                    put("id", game.id)
                    put("league_id", game.leagueId)
                    put("home_id", game.homeId)
                    put("away_id", game.awayId)
                    put("status", game.status.name)
                    put("week_id", game.weekId)
                    put("start_time_ts", game.start.toEpochMilli())
                    put("start_time_str", game.start.toStartTimeStr())
                    put("json", serializer.serialize(game, Game::class.java))
                }
                db.replaceOrThrow("game", null, values)
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /** Each week of the league with its first and last start time, in time order. */
    suspend fun getWeekDates(leagueId: Int): List<Pair<String?, Pair<Instant, Instant>>> =
        withContext(Dispatchers.IO) { LeagueGameQuery(this@GameApi, leagueId).queryWeekRanges() }

    private fun Instant.toStartTimeStr(): String = START_TIME_FORMAT.format(this)

    private companion object {
        val START_TIME_FORMAT: DateTimeFormatter =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC)
    }
}
