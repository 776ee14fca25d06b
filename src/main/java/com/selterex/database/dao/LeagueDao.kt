/*
 * Keeps League objects in the sqlite league table as an id plus serialized JSON and rebuilds them
 * from that JSON on read. All methods switch to Dispatchers.IO. save batches the list into one
 * transaction, leagues() feeds its cursor to parseLeagues, and removeAll clears the table with no
 * where clause.
 */
package com.selterex.database.dao

import android.content.ContentValues
import android.database.Cursor
import com.selterex.domain.model.league.League
import app.database.DatabaseHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.logError
import logging.logInfo
import logging.logWarn
import repository.LeagueStore
import app.serialization.Serializer

/**
 * Access to sqlite [League] data.
 */
class LeagueDao(private val sqLite: DatabaseHelper, private val serializer: Serializer) : LeagueStore {

    // region transactions
    override suspend fun save(leagues: List<League>): Unit = withContext(Dispatchers.IO) {
        val database = sqLite.writableDatabase
        database.beginTransaction()
        try {
            for (league in leagues) {
                val values = ContentValues().apply {
                    put("id", league.id)
                    // Only id and json are stored; no other league field is copied into its own
                    // column.
                    put("json", serializer.serialize(league, League::class.java))
                }
                // replaceOrThrow throws on a failed write, so the loop stops at the first bad
                // league and the batch rolls back.
                database.replaceOrThrow("league", null, values)
            }
            database.setTransactionSuccessful()
        } catch (e: Exception) {
            // Logged and rethrown; endTransaction rolls back every league in this call because
            // success was never marked.
            logError(e, "save")
            throw e
        } finally {
            database.endTransaction()
        }

        // Logged only after a committed transaction; a thrown exception skips this line.
        logInfo("saved")
    }

    override suspend fun leagues() = withContext(Dispatchers.IO) {
        val database = sqLite.readableDatabase
        val cursor = database.rawQuery("SELECT json FROM league", emptyArray())
        parseLeagues(cursor)
    }

    override suspend fun removeAll(): Int = withContext(Dispatchers.IO) {
        val database = sqLite.writableDatabase
        database.delete("league", null, null)
    }
    // endregion

    // region convenience
    private fun parseLeagues(cursor: Cursor, closeCursor: Boolean = true): List<League> {
        // Each value is serialized so we have to deserialize each one.
        val leagues = mutableListOf<League>()
        while (cursor.moveToNext()) {
            val json = cursor.getString(cursor.getColumnIndex("json"))
            val league = serializer.deserialize(json, League::class.java)
            if (league != null) {
                leagues.add(league)
            } else {
                // Failed rows are skipped, so a call may return fewer leagues than the table
                // holds.
                logWarn(message = "deserialization failed\n$json")
            }
        }
        // leagues() relies on the default, so its cursor is closed here once the loop ends;
        // passing false leaves closing to the caller.
        if (closeCursor) cursor.close()
        return leagues
    }
    // endregion

    companion object
}
