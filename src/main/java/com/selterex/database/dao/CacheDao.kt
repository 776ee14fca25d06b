/*
 * Keeps JSON strings in the settings table, one per key held in the class column, behind the
 * CacheDataSource interface. Reads and deletes run on Dispatchers.IO. save decides, from the json
 * value and removeIfNull, whether to write through saveJson or delete through remove.
 */
package com.selterex.database.dao

import android.content.ContentValues
import app.database.DatabaseHelper
import datasource.CacheDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger

class CacheDao(private val sqLite: DatabaseHelper) : CacheDataSource {

    override suspend fun jsonFor(key: String): String? {
        return withContext(Dispatchers.IO) {
            val cursor = sqLite.readableDatabase.rawQuery(
                "SELECT * FROM settings WHERE class = ?",
                arrayOf(key)
            )
            var returnVal: String? = null
            // If several rows match the key, the last one read wins; a blank stored string is
            // returned as null below.
            while (cursor.moveToNext()) {
                val json = cursor.getString(cursor.getColumnIndex("json"))
                returnVal = json
            }
            cursor.close()
            if (returnVal.isNullOrBlank()) null else returnVal
        }
    }

    /**
     * A null json with removeIfNull set to false leaves any stored value untouched.
     */
    override suspend fun save(key: String, json: String?, removeIfNull: Boolean) {
        withContext(Dispatchers.IO) {
            if (json != null) {
                saveJson(key, json)
            } else if (removeIfNull) {
                remove(key)
            }
        }
    }

    override suspend fun remove(key: String): Int {
        return withContext(Dispatchers.IO) {
            sqLite.writableDatabase.delete(
                "settings",
                "class=?",
                arrayOf(key)
            )
        }
    }

    private suspend fun saveJson(key: String, json: String?) {
        withContext(Dispatchers.IO) {
            if (json == null) return@withContext

            val contentValues = ContentValues()
            contentValues.put("json", json)
            contentValues.put("class", key)

            sqLite.writableDatabase.apply {
                beginTransaction()
                try {
                    // Conflict replacement overwrites a clashing row instead of adding a second
                    // one for the same key.
                    replaceOrThrow("settings", null, contentValues)
                    setTransactionSuccessful()
                } catch (e: Throwable) {
                    // The error is logged but not rethrown, so callers of save see no failure, and
                    // the transaction ends without a commit.
                    Logger.logThrowable(this@withContext, e, "saveJson: $key")
                } finally {
                    endTransaction()
                }
            }
        }
    }

    companion object

}
