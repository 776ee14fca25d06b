package app.settings2

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import app.storage.Store2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class TokenStore(
    private val context: Context,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : Store2 {
    // A corrupted file is replaced by empty preferences
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
        name = "push",
        corruptionHandler = ReplaceFileCorruptionHandler { emptyPreferences() }
    )
    /**
     * These names are what the file stores, so renaming one drops values already saved.
     */
    private val tokenKey = stringPreferencesKey("token")
    private val retrievedKey = booleanPreferencesKey("token-retrieved")
    /**
     * Emits null until a token is saved, and emits again on every write to this file, even to
     * other keys.
     */
    private val tokenFlow: Flow<String?> =
        context
            .dataStore
            .data
            .map { it[tokenKey] }
    /**
     * Null means the flag was never written, which is not the same as false.
     */
    private val tokenRetrievedFlow: Flow<Boolean?> =
        context
            .dataStore
            .data
            .map { it[retrievedKey] }
}
