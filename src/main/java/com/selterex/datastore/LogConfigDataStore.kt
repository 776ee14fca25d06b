/*
 * Keeps the logging configuration in a Preferences DataStore file named logConfig, holding a debug
 * id string and an integer stored under the hideLogs key. logConfig reads one snapshot of the
 * stored values, while each save method edits a single key and leaves the other untouched.
 */
package com.selterex.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.selterex.domain.model.config.LogConfig
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import repository.LogConfigRepository

class LogConfigDataStore(
    private val context: Context
) : LogConfigRepository {

    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "logConfig")
    private val hideLogsKey = intPreferencesKey("hideLogs")
    private val debugIdKey = stringPreferencesKey("debugId")

    // Falls back to a default config when reading the store fails.
    override suspend fun logConfig() = try {
        // Keys that were never written come back as null and are passed to LogConfig as they are.
        val config = context.dataStore.data.map {
            LogConfig(
                it[debugIdKey],
                it[hideLogsKey]
            )
        }
        config.first()
    } catch (e: Throwable) {
        LogConfig()
    }

    override suspend fun saveDebugId(debugId: String) {
        context.dataStore.edit {
            it[debugIdKey] = debugId
        }
    }

    override suspend fun saveLogPercent(showLogsPercent: Int) {
        context.dataStore.edit {
            // The percent is stored under the hideLogs key, the same key logConfig reads back as
            // LogConfig's second argument.
            it[hideLogsKey]= showLogsPercent
        }
    }
}
