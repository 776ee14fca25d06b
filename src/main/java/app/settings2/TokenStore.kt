package app.settings2

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.selterex.domain.model.push.PushToken
import java.time.Instant
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class TokenStore(
    val context: Context,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    // A corrupted file is replaced by empty preferences
    val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
        name = "push",
        corruptionHandler = ReplaceFileCorruptionHandler { emptyPreferences() }
    )
    /**
     * These names are what the file stores, so renaming one drops values already saved.
     */
    val tokenKey = stringPreferencesKey("token")
    /** Epoch milliseconds of the save, as PushTokenRepository.saveToken passes them. */
    val tokenRetrievedKey = longPreferencesKey("token-retrieved")
    /**
     * Emits null until a token is saved, and emits again on every write to this file, even to
     * other keys.
     */
    val tokenFlow: Flow<PushToken?> =
        context
            .dataStore
            .data
            .map { preferences -> preferences[tokenKey]?.let { PushToken(it) } }
    /**
     * When the stored token was saved; null until a token is saved.
     */
    val tokenRetrievedFlow: Flow<Instant?> =
        context
            .dataStore
            .data
            .map { preferences -> preferences[tokenRetrievedKey]?.let { Instant.ofEpochMilli(it) } }

    /** Stores the token and its save time in one edit. */
    suspend fun saveToken(token: PushToken, epochMillis: Long) {
        withContext(dispatcher) {
            context.dataStore.edit { preferences ->
                preferences[tokenKey] = token.value
                preferences[tokenRetrievedKey] = epochMillis
            }
        }
    }
}
