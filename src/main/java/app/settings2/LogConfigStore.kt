/*
 * Keeps logging identifiers in a preferences DataStore named "logConfig" and serves them through
 * LogDataSource. Each getter and saver goes through one generic read or write helper, and both
 * helpers switch to the IO dispatcher. The keys are public so that the collectors and jobs of this
 * package can read the same file.
 */
package app.settings2

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.selterex.domain.model.config.SessionId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import logging.LogDataSource

class LogConfigStore(
    val context: Context,
) : LogDataSource {

    /**
     * Both helpers make their DataStore call inside withContext on this dispatcher.
     */
    private val dispatcher = Dispatchers.IO

    /**
     * A member extension, so callers need with(store) to reach it, as the jobs here do. A
     * corrupted file is replaced by empty preferences.
     */
    val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
        name = "logConfig",
        corruptionHandler = ReplaceFileCorruptionHandler { emptyPreferences() },
    )

    /**
     * Each string is the stored name and must not change.
     */
    val debugIdKey = stringPreferencesKey("debugId")

    val abIdKey = intPreferencesKey("abId")

    val sessionIdKey = stringPreferencesKey("sessionId")

    /**
     * SettingsKeyCollector reads this key for any kind other than 0, 1 or 2. The value is a Long.
     */
    val sessionPausedKey = longPreferencesKey("sessionPaused")

    /**
     * Null while no value is stored under abId.
     */
    override suspend fun getAbValue(): Int? = read(abIdKey)

    override suspend fun saveAbValue(value: Int) = write(abIdKey, value)

    override suspend fun getSessionId(): String? = read(sessionIdKey)

    override suspend fun saveSessionId(sessionId: String) = write(sessionIdKey, sessionId)

    /**
     * Unwraps the SessionId to its value, so getSessionId reads back the same string.
     */
    override suspend fun setSessionId(sessionId: SessionId) = saveSessionId(sessionId.value)

    /**
     * first() takes one snapshot of the data flow and stops collecting, so a write made after this
     * call is not seen here.
     */
    private suspend fun <T> read(key: Preferences.Key<T>): T? =
        withContext(dispatcher) { context.dataStore.data.first()[key] }

    private suspend fun <T> write(key: Preferences.Key<T>, value: T) {
        // edit applies the change as one atomic read-modify-write and returns once the file is
        // written.
        withContext(dispatcher) { context.dataStore.edit { it[key] = value } }
    }
}
