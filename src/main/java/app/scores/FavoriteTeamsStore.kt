package app.scores

import app.analytics2.AnalyticsDispatcher
import kotlinx.coroutines.CoroutineDispatcher
import settings.Store2
import storage.SettingsDataStore

class FavoriteTeamsStore(
    private val settingsDataSource: Store2,
    private val eventTracker: AnalyticsDispatcher,
    private val dispatcher: CoroutineDispatcher,
) {
    var favoriteIds = emptySet<Int>()
    /**
     * Construction throws ClassCastException unless settingsDataSource is a SettingsDataStore.
     */
    val settingsFlow = (settingsDataSource as SettingsDataStore).teamFavorites
}

/** The name [ScheduleDependencies] and its jobs give [FavoriteTeamsStore]. */
typealias TeamFavoritesProvider = FavoriteTeamsStore
