/*
 * Stores one push token and the time it was retrieved in a preferences DataStore named "push".
 * Loading blocks the calling thread to read the current snapshot, while saving writes both values
 * in a single suspending edit, and the two share the keys in the companion object.
 */
package com.selterex.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.selterex.domain.model.push.PushToken
import logging.logError
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import storage.PushTokenStorage

class PushTokenDataStore(private val context: Context) : PushTokenStorage {

    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "push")

    override fun loadToken(): PushToken? {
        // runBlocking makes the read synchronous, so the caller waits until the first snapshot
        // arrives.
        return runBlocking {
            try {
                // Yields null when no token is stored, and a stored token without a retrieval time
                // gets 0.
                context.dataStore.data.map { preferences ->
                    preferences[tokenKey]?.let { token ->
                        PushToken(
                            token = token,
                            retrieved = preferences[retrievedKey] ?: 0
                        )
                    }
                }.first()
            } catch (t: Throwable) {
                // Any read failure is logged and reported as no token.
                logError(t)
                null
            }
        }
    }

    override suspend fun saveToken(token: PushToken) {
        // Both keys are written in one edit, so the token and its time are stored together.
        context.dataStore.edit { preferences ->
            preferences[tokenKey] = token.token
            preferences[retrievedKey] = token.retrieved
        }
    }

    companion object {
        private val tokenKey = stringPreferencesKey("token")
        private val retrievedKey = longPreferencesKey("token-retrieved")
    }
}
