package app.data

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

/**
 * The app's stored configuration (the "appConfig" data store, [app.settings2.AppPreferences]) as
 * [app.scores.FavoritesRepository] and the migrations read and write it.
 */
interface ConfigurationDataSource {
    /** The dispatcher every read and write runs on. */
    val scope: CoroutineDispatcher

    /** One name-value pair per stored key, emitted on each change of the store. */
    val dataFlow: Flow<List<Pair<String, Any?>>>

    /** The names of the migrations that have run ("migrationKeys"); null until one has run. */
    suspend fun loadFavoriteTeams(): Set<String>?

    suspend fun saveFavoriteTeams(keys: Set<String>)

    /** The ids of the server alerts already shown ("shownAlerts"); null until one was shown. */
    suspend fun loadTeamFavoritesSync(): Set<String>?

    suspend fun saveTeamFavoritesSync(ids: Set<String>)

    /** Adds [key] to the migration names; a null key changes nothing. */
    suspend fun addFavoriteWithSync(key: String?)

    /** Adds [id] to the shown alert ids; a null id changes nothing. */
    suspend fun addFavoriteSync(id: String?)

    /** The draft-filter team ids an earlier version kept here ("draftFilters"); null when none. */
    suspend fun loadAlerts(): Set<String>?

    /** The migration names that have run, empty when none has. */
    suspend fun seasonSummaries(): Set<String> = loadFavoriteTeams() ?: emptySet()
}
