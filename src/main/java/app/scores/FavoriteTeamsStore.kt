package app.scores

import app.analytics2.AnalyticsDispatcher
import app.settings.DataStoreProvider
import app.settings2.SettingsStore
import com.selterex.domain.model.event.EventScreen
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class FavoriteTeamsStore(
    private val settingsDataSource: DataStoreProvider,
    private val eventTracker: AnalyticsDispatcher,
    private val dispatcher: CoroutineDispatcher,
) {
    var favoriteIds = emptySet<Int>()
    /**
     * Construction throws ClassCastException unless settingsDataSource is a SettingsStore.
     */
    val settingsFlow = (settingsDataSource as SettingsStore).teamFavorites

    /** Reads the stored favourites into [favoriteIds]. */
    suspend fun load(): Set<Int> {
        favoriteIds = withContext(dispatcher) { settingsFlow.first() } ?: emptySet()
        return favoriteIds
    }

    fun isFavorite(teamId: Int): Boolean = teamId in favoriteIds

    /** Adds the team to the favourites, or removes it when it is one; stores the new set. */
    suspend fun toggleFavorite(teamId: Int) {
        val ids = if (teamId in favoriteIds) favoriteIds - teamId else favoriteIds + teamId
        favoriteIds = ids
        withContext(dispatcher) { settingsDataSource.saveFavoriteTeamIds(ids) }
    }

    /**
     * Makes the team a favourite and stores the set; [source] is
     * the screen it was asked from (no analytics event for favourites is in the program).
     */
    suspend fun enableFavorite(teamId: Int, source: EventScreen) {
        val ids = favoriteIds + teamId
        favoriteIds = ids
        withContext(dispatcher) { settingsDataSource.saveFavoriteTeamIds(ids) }
    }
}

/** The name [ScheduleDependencies] and its jobs give [FavoriteTeamsStore]. */
typealias TeamFavoritesProvider = FavoriteTeamsStore

/** The name the settings view models give [FavoriteTeamsStore]. */
typealias FavoriteTeamsProvider = FavoriteTeamsStore
