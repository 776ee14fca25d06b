package app.database.dao

import android.content.ContentValues
import android.database.sqlite.SQLiteOpenHelper
import com.selterex.domain.model.league.Conference
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.json.Json

/** The conference table: each conference as JSON, with its league and college division. */
class ConferenceDao(private val helper: SQLiteOpenHelper) {

    val dispatcher: CoroutineDispatcher = Dispatchers.IO

    private val json = Json { ignoreUnknownKeys = true }

    /** Rows that do not decode are skipped. */
    fun fetchConferenceList(): List<Conference> =
        helper.readableDatabase.rawQuery("SELECT json FROM conference", null).use { c ->
            val conferences = ArrayList<Conference>()
            while (c.moveToNext()) {
                runCatching { json.decodeFromString(Conference.serializer(), c.getString(0)) }.getOrNull()?.let(conferences::add)
            }
            conferences
        }

    fun clearConferences(): Int = helper.writableDatabase.delete("conference", null, null)

    /** Removes the conferences of one league, before that league's are stored again. */
    fun fetchDivisions(leagueId: Int): Int =
        helper.writableDatabase.delete("conference", "league_id = ?", arrayOf(leagueId.toString()))

    /** Replaces by id, all in one transaction. */
    fun storeConferences(conferences: List<Conference>) {
        val db = helper.writableDatabase
        db.beginTransaction()
        try {
            conferences.forEach { conference ->
                val values = ContentValues().apply {
                    put("id", conference.id)
                    put("league_id", conference.leagueId)
                    put("college_division", conference.collegeDivision?.key)
                    put("json", json.encodeToString(Conference.serializer(), conference))
                }
                db.replaceOrThrow("conference", null, values)
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}
