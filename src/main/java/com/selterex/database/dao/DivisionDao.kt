/*
 * Keeps Division objects in the sqlite division table as serialized JSON, with the id and parent
 * conference id also written as their own columns, and rebuilds them from that JSON on read. Every
 * method runs on Dispatchers.IO. save writes a list inside one transaction, and divisions() hands
 * its cursor to parseDivisions, which closes it after reading.
 */
package com.selterex.database.dao

import android.content.ContentValues
import android.database.Cursor
import com.selterex.domain.model.league.Division
import app.database.DatabaseHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.logError
import logging.logInfo
import logging.logWarn
import repository.DivisionStore
import app.serialization.Serializer

/**
 * Access to sqlite [Division] data.
 */
class DivisionDao(private val sqLite: DatabaseHelper, private val serializer: Serializer) : DivisionStore {

    // region transactions
    override suspend fun save(divisions: List<Division>): Unit = withContext(Dispatchers.IO) {
        val database = sqLite.writableDatabase
        database.beginTransaction()
        try {
            for (division in divisions) {
                val values = ContentValues().apply {
                    put("id", division.id)
                    // conference_id is written as a separate column, but reads here use only the
                    // json column.
                    put("conference_id", division.conferenceId)
                    put("json", serializer.serialize(division, Division::class.java))
                }
                // replaceOrThrow raises instead of returning -1, so any failed write reaches the
                // catch and aborts the whole batch.
                database.replaceOrThrow("division", null, values)
            }
            database.setTransactionSuccessful()
        } catch (e: Exception) {
            // The exception is logged and rethrown; with no setTransactionSuccessful the whole batch
            // rolls back.
            logError(e, "save")
            throw e
        } finally {
            database.endTransaction()
        }

        logInfo("saved")
    }

    override suspend fun divisions(): List<Division> = withContext(Dispatchers.IO) {
        val database = sqLite.readableDatabase
        // Selects every column, though parseDivisions reads only json.
        val cursor = database.rawQuery("SELECT * FROM division", emptyArray())
        parseDivisions(cursor)
    }

    override suspend fun removeAll(): Int = withContext(Dispatchers.IO) {
        val database = sqLite.writableDatabase
        database.delete("division", null, null)
    }
    // endregion

    // region convenience
    private fun parseDivisions(cursor: Cursor): List<Division> {
        // Each value is serialized so we have to deserialize each one.
        val divisions = mutableListOf<Division>()
        while (cursor.moveToNext()) {
            // The json column is found by name, so the column order that SELECT * returns does not
            // matter.
            val json = cursor.getString(cursor.getColumnIndex("json"))
            val division = serializer.deserialize(json, Division::class.java)
            // A null result is logged with its raw JSON and skipped rather than failing the whole
            // read.
            if (division != null) {
                divisions.add(division)
            } else {
                logWarn(message = "deserialization failed\n$json")
            }
        }
        cursor.close()
        return divisions
    }
    // endregion

    companion object
}
