/*
 * Stores alarm settings in the SQLite table alarm, keyed by compound_id, behind the
 * AlarmDataSource interface. Each public suspend method moves its database work to Dispatchers.IO.
 * Writes go through insertOrReplaceAlarms in one transaction, and reads go through readAlarms,
 * which maps each row back to an Alarm. A missing game start is stored as -1 and each boolean flag
 * as 1 or 0, so the read and write sides must keep these encodings in step.
 */
package com.selterex.database.dao

import android.content.ContentValues
import android.database.Cursor
import com.selterex.domain.model.alarm.Alarm
import datasource.AlarmDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import sqlite.SqLiteHelper

class AlarmDao(private val sqLite: SqLiteHelper) : AlarmDataSource {

    override suspend fun removeAll(): Int {
        return withContext(Dispatchers.IO) {
            sqLite.writableDatabase.delete(
                "alarm",
                "compound_id!=?",
                arrayOf("")
            )
        }
    }

    /**
     * replaceOrThrow inserts with conflict replacement, so a row that clashes on a unique column
     * is overwritten rather than duplicated.
     */
    override suspend fun save(alarms: List<Alarm>) {
        withContext(Dispatchers.IO) {
            insertOrReplaceAlarms(alarms)
        }
    }

    /**
     * Returns the number of rows deleted, which is 0 when no alarm has that id.
     */
    override suspend fun remove(compoundId: String): Int {
        return withContext(Dispatchers.IO) {
            sqLite.writableDatabase.delete(
                "alarm",
                "compound_id=?",
                arrayOf(compoundId)
            )
        }
    }

    override suspend fun alarms(): List<Alarm> {
        return withContext(Dispatchers.IO) {
            val cursor = sqLite.readableDatabase.rawQuery(
                "SELECT * FROM alarm",
                arrayOf()
            )
            // readAlarms closes the cursor itself, so the cursor must not be used after this call.
            readAlarms(cursor)
        }
    }

    override suspend fun remove(compoundIds: Set<String>): Int {
        return withContext(Dispatchers.IO) {
            // Builds one ? placeholder per id, so three ids give IN (?,?,?); the ids are bound as
            // arguments rather than spliced into the SQL.
            sqLite.writableDatabase.delete(
                "alarm",
                "compound_id IN (${compoundIds.joinToString(",") { "?" }})",
                compoundIds.toTypedArray()
            )
        }
    }

    /**
     * Walks every row of the cursor, builds one Alarm per row, and then closes the cursor. A flag
     * column counts as true only when it holds exactly 1, so any other stored value reads as
     * false.
     */
    private fun readAlarms(cursor: Cursor): List<Alarm> {
        val alarms = mutableListOf<Alarm>()
        while (cursor.moveToNext()) {
            alarms += Alarm(
                cursor.getString(cursor.getColumnIndex("compound_id")),
            ).apply {
                // -1 is stored for a null game start
                val alarmGameStart = cursor.getInt(cursor.getColumnIndex("game_start"))
                gameStart = if (alarmGameStart == -1) null else alarmGameStart
                score = cursor.getInt(cursor.getColumnIndex("score")) == 1
                gameEnd = cursor.getInt(cursor.getColumnIndex("game_end")) == 1
                periodEnd = cursor.getInt(cursor.getColumnIndex("period_end")) == 1
                closeGame = cursor.getInt(cursor.getColumnIndex("close_game")) == 1
                overtime = cursor.getInt(cursor.getColumnIndex("overtime")) == 1
                leadChange = cursor.getInt(cursor.getColumnIndex("lead_change")) == 1
                redZone = cursor.getInt(cursor.getColumnIndex("red_zone")) == 1
            }
        }
        cursor.close()
        return alarms
    }

    /**
     * Runs on the caller's thread, and save wraps it in Dispatchers.IO. All rows share one
     * transaction, so a list of n alarms is committed together rather than in n separate commits.
     */
    private fun insertOrReplaceAlarms(alarms: List<Alarm>) {
        sqLite.writableDatabase.apply {
            beginTransaction()
            try {
                alarms.forEach {
                    ContentValues().also { cv ->
                        cv.put("compound_id", it.id)
                        // Mirrors readAlarms: a null game start is written as -1, and every flag
                        // is written as 1 or 0.
                        cv.put("game_start", it.gameStart ?: -1)
                        cv.put("score", if (it.score) 1 else 0)
                        cv.put("game_end", if (it.gameEnd) 1 else 0)
                        cv.put("period_end", if (it.periodEnd) 1 else 0)
                        cv.put("close_game", if (it.closeGame) 1 else 0)
                        cv.put("overtime", if (it.overtime) 1 else 0)
                        cv.put("lead_change", if (it.leadChange) 1 else 0)
                        cv.put("red_zone", if (it.redZone) 1 else 0)
                        replaceOrThrow("alarm", null, cv)
                    }
                }
                // Any failure skips this call, so endTransaction rolls back the whole batch. The
                // error is logged and then passed on to the caller.
                setTransactionSuccessful()
            } catch (e: Exception) {
                Logger.logException(this@AlarmDao, e, "insertOrReplaceAlarms")
                throw e
            } finally {
                // Runs on both success and failure, so the transaction begun above is always
                // closed.
                endTransaction()
            }
        }
    }

    companion object

}
