/*
 * Reads and writes the alarm table for the AlarmStore interface, and each call moves onto the IO
 * dispatcher. alarms rebuilds the whole map from every row, saveAlarms writes a batch that
 * overwrites keys already stored, and deleteAlarm removes one key. The toInt helper and the flag
 * reader are the two halves of the 0/1 mapping, so a new flag column has to be added to both, and
 * to the alarm table in DatabaseHelper.
 */
package app.database.dao

import android.content.ContentValues
import android.database.sqlite.SQLiteOpenHelper
import app.db.games.AlarmStore
import com.selterex.domain.model.alarm.Alarm
import com.selterex.domain.model.alarm.AlarmKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The alarm table: one row per game or team alarm, keyed by [AlarmKey.key] (`game_<id>`,
 * `team_<id>`). Flags are stored as 0/1 and a missing game start as -1.
 */
class SubscriptionDao(private val helper: SQLiteOpenHelper) : AlarmStore {

    /**
     * Each call opens its own cursor, which use closes even when a row throws, and returns a new
     * LinkedHashMap in the order the cursor gives the rows.
     */
    override suspend fun alarms(): Map<AlarmKey, Alarm> = withContext(Dispatchers.IO) {
        helper.readableDatabase.rawQuery("SELECT * FROM alarm", null).use { cursor ->
            val alarms = LinkedHashMap<AlarmKey, Alarm>()
            // Only a stored 1 reads as true; 0 and any other number read as false.
            fun flag(column: String) = cursor.getInt(cursor.getColumnIndexOrThrow(column)) == 1
            while (cursor.moveToNext()) {
                // Rows whose key is neither a game nor a team key are skipped.
                val key = AlarmKey.from(cursor.getString(cursor.getColumnIndexOrThrow("compound_id"))) ?: continue
                // Read as a plain int so the -1 that saveAlarms writes for a missing start turns
                // back into null.
                val gameStart = cursor.getInt(cursor.getColumnIndexOrThrow("game_start"))
                // Assignment by key means a later row with an equal AlarmKey overwrites an earlier
                // one in the map.
                alarms[key] = Alarm(
                    gameStart = if (gameStart == -1) null else gameStart,
                    score = flag("score"),
                    gameEnd = flag("game_end"),
                    periodEnd = flag("period_end"),
                    periodStart = flag("period_start"),
                    overtime = flag("overtime"),
                    closeGame = flag("close_game"),
                    leadChange = flag("lead_change"),
                    redZone = flag("red_zone"),
                    penalty = flag("penalty"),
                )
            }
            alarms
        }
    }

    /** One transaction: a failing row rolls the whole batch back and the error reaches the caller. */
    override suspend fun saveAlarms(alarms: Map<AlarmKey, Alarm>) = withContext(Dispatchers.IO) {
        val db = helper.writableDatabase
        db.beginTransaction()
        try {
            alarms.forEach { (key, alarm) ->
                val values = ContentValues().apply {
                    put("compound_id", key.key)
                    // For example, an alarm whose gameStart is null is stored as -1 and read back
                    // as null by alarms.
                    put("game_start", alarm.gameStart ?: -1)
                    put("score", alarm.score.toInt())
                    put("game_end", alarm.gameEnd.toInt())
                    put("period_end", alarm.periodEnd.toInt())
                    put("period_start", alarm.periodStart.toInt())
                    put("overtime", alarm.overtime.toInt())
                    put("close_game", alarm.closeGame.toInt())
                    put("lead_change", alarm.leadChange.toInt())
                    put("red_zone", alarm.redZone.toInt())
                    put("penalty", alarm.penalty.toInt())
                }
                // Replace removes any row with the same compound_id and inserts this one, so
                // saving an existing key overwrites every column; a failure throws rather than
                // returning -1.
                db.replaceOrThrow("alarm", null, values)
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    override suspend fun deleteAlarm(key: AlarmKey) {
        withContext(Dispatchers.IO) {
            // Deleting a key that has no row changes nothing and raises no error.
            helper.writableDatabase.delete("alarm", "compound_id = ?", arrayOf(key.key))
        }
    }

    private fun Boolean.toInt() = if (this) 1 else 0
}
