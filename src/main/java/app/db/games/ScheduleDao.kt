package app.db.games

import android.database.sqlite.SQLiteOpenHelper
import com.selterex.domain.model.league.League
import com.selterex.domain.model.league.Sport
import java.time.LocalDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Leagues, and the bundled schedule that is loaded into the database as SQL. */
class ScheduleDao(private val helper: SQLiteOpenHelper) {

    /** The stored leagues; rows without their season dates (written by older versions) are skipped. */
    suspend fun loadLeagues(): List<League> = withContext(Dispatchers.IO) {
        helper.readableDatabase.rawQuery(
            "SELECT id, name, short_name, season, sport, pre_start, reg_start, pst_start, pst_end FROM league ORDER BY id",
            null,
        ).use { c ->
            val leagues = ArrayList<League>()
            while (c.moveToNext()) {
                if ((1..8).any { c.isNull(it) }) continue
                leagues += League(
                    id = c.getInt(0),
                    name = c.getString(1),
                    shortName = c.getString(2),
                    season = c.getString(3),
                    sport = Sport.fromDatabase(c.getString(4)),
                    preSeasonStart = LocalDate.parse(c.getString(5)),
                    regularSeasonStart = LocalDate.parse(c.getString(6)),
                    postSeasonStart = LocalDate.parse(c.getString(7)),
                    postSeasonEnd = LocalDate.parse(c.getString(8)),
                )
            }
            leagues
        }
    }

    /** Stores the leagues (see [insertLeagues]). */
    suspend fun saveLeagues(leagues: List<League>) = withContext(Dispatchers.IO) { insertLeagues(helper, leagues) }

    /** Deletes the stored league [id]. */
    suspend fun deleteLeague(id: Int) = withContext(Dispatchers.IO) {
        helper.writableDatabase.execSQL("DELETE FROM league WHERE id = ?", arrayOf<Any>(id))
    }

    /** Runs one statement of the bundled schedule (`res/raw/league`, statements split by `--|--`). */
    suspend fun loadSerialized(sql: String) {
        if (sql.isNotBlank()) withContext(Dispatchers.IO) { helper.execRawSql(sql) }
    }
}
