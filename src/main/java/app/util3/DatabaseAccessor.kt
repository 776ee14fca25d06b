package app.util3

import android.content.ContentValues
import android.database.sqlite.SQLiteOpenHelper
import com.selterex.domain.model.league.Division
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.serialization.json.Json

/** The division table: each division as JSON, with its league and conference. */
class DatabaseAccessor {
    lateinit var helper: SQLiteOpenHelper
    lateinit var dispatcher: CoroutineDispatcher

    private val json = Json { ignoreUnknownKeys = true }

    /** Rows that do not decode are skipped. */
    fun fetchDivisionList(): List<Division> =
        helper.readableDatabase.rawQuery("SELECT json FROM division", null).use { c ->
            val divisions = ArrayList<Division>()
            while (c.moveToNext()) {
                runCatching { json.decodeFromString(Division.serializer(), c.getString(0)) }.getOrNull()?.let(divisions::add)
            }
            divisions
        }

    /** Removes every division; the next load reads what is stored again. */
    fun refreshDivisionList(): Int = helper.writableDatabase.delete("division", null, null)

    /** Removes the divisions of one league. */
    fun loadStandings(leagueId: Int): Int =
        helper.writableDatabase.delete("division", "league_id = ?", arrayOf(leagueId.toString()))

    /** Replaces by id, all in one transaction. */
    fun saveDivisions(divisions: List<Division>) {
        val db = helper.writableDatabase
        db.beginTransaction()
        try {
            divisions.forEach { division ->
                val values = ContentValues().apply {
                    put("id", division.id)
                    put("league_id", division.leagueId)
                    put("conference_id", division.conferenceId)
                    put("json", json.encodeToString(Division.serializer(), division))
                }
                db.replaceOrThrow("division", null, values)
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}
