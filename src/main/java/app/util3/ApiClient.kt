package app.util3

import android.content.ContentValues
import android.database.sqlite.SQLiteOpenHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The local key/value store of JSON strings (table `settings`, columns `class` = key and
 * `json`), shared by the repositories' disk caches and the app's small saved states.
 */
class ApiClient(private val helper: SQLiteOpenHelper) {

    /** The stored string, or null when the key is absent or its value is blank. */
    suspend fun getString(key: String): String? = withContext(Dispatchers.IO) {
        helper.readableDatabase
            .rawQuery("SELECT json FROM settings WHERE class = ?", arrayOf(key))
            .use { cursor -> if (cursor.moveToFirst()) cursor.getString(0) else null }
            ?.takeUnless { it.isBlank() }
    }

    /** Stores the value under the key, replacing the one before. */
    suspend fun putString(key: String, value: String) {
        withContext(Dispatchers.IO) {
            val values = ContentValues().apply {
                put("class", key)
                put("json", value)
            }
            helper.writableDatabase.replaceOrThrow("settings", null, values)
        }
    }

    /** Removes the key; the next read gives null. */
    suspend fun invalidateCache(key: String) {
        withContext(Dispatchers.IO) {
            helper.writableDatabase.delete("settings", "class = ?", arrayOf(key))
        }
    }
}
