/*
 * Keeps Conference objects in the sqlite conference table as serialized JSON next to the id and
 * college division key, and rebuilds them from that JSON on read. Each public method switches to
 * Dispatchers.IO, so callers may use any coroutine context. save writes a whole list in one
 * transaction, and conferences() hands its query cursor to parseConferences, which deserializes it
 * row by row.
 */
package com.selterex.database.dao

import android.content.ContentValues
import android.database.Cursor
import com.selterex.domain.model.league.Conference
import app.database.DatabaseHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.logError
import logging.logInfo
import logging.logWarn
import repository.ConferenceStore
import app.serialization.Serializer

/**
 * Access to sqlite [Conference] data.
 */
class ConferenceDao(private val sqLite: DatabaseHelper, private val serializer: Serializer) : ConferenceStore {

    // region transactions
    override suspend fun save(conferences: List<Conference>): Unit = withContext(Dispatchers.IO) {
        val database = sqLite.writableDatabase
        database.beginTransaction()
        try {
            for (conference in conferences) {
                val values = ContentValues().apply {
                    put("id", conference.id)
                    // A conference with no college division stores SQL NULL in this column.
                    put("college_division", conference.collegeDivision?.key)
                    put("json", serializer.serialize(conference, Conference::class.java))
                }
                // replaceOrThrow throws on failure instead of returning -1, which routes errors
                // into the catch below; a row that conflicts on a unique constraint is replaced
                // rather than duplicated.
                database.replaceOrThrow("conference", null, values)
            }
            database.setTransactionSuccessful()
        } catch (e: Exception) {
            // The failure is logged and rethrown; because setTransactionSuccessful was skipped,
            // endTransaction rolls back every row in this batch.
            logError(e, "save")
            throw e
        } finally {
            database.endTransaction()
        }

        // Reached only after a committed transaction; an empty list still commits and logs this.
        logInfo("saved")
    }

    override suspend fun conferences() = withContext(Dispatchers.IO) {
        val database = sqLite.readableDatabase
        // There is no ORDER BY, so the list follows whatever order SQLite returns.
        val cursor = database.rawQuery("SELECT json FROM conference", emptyArray())
        parseConferences(cursor)
    }

    override suspend fun removeAll(): Int = withContext(Dispatchers.IO) {
        val database = sqLite.writableDatabase
        database.delete("conference", null, null)
    }
    // endregion

    // region convenience
    private fun parseConferences(cursor: Cursor): List<Conference> {
        // Each value is serialized so we have to deserialize each one.
        val conferences = mutableListOf<Conference>()
        while (cursor.moveToNext()) {
            val json = cursor.getString(cursor.getColumnIndex("json"))
            val conference = serializer.deserialize(json, Conference::class.java)
            // Rows whose JSON deserializes to null are skipped, so the result can hold fewer
            // conferences than the table has rows.
            if (conference != null) {
                conferences.add(conference)
            } else {
                logWarn(message = "deserialization failed\n$json")
            }
        }
        cursor.close()
        return conferences
    }
    // endregion

    companion object
}
