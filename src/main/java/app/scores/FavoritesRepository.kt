package app.scores

import app.data.ConfigurationDataSource
import app.events.AppInfo
import app.events.ThrottledSource
import com.selterex.domain.model.app.isCollegeOnly
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.LinkedHashSet
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class FavoritesRepository(val dataSource: ConfigurationDataSource, val appInfo: AppInfo) {
    /**
     * All jobs started here run on the IO dispatcher.
     */
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
    /**
     * Throttle window of 20 minutes.
     */
    val cache: ThrottledSource = ThrottledSource(20.toDuration(DurationUnit.MINUTES))
    var refreshing: Boolean = false
    val isNotCollegeOnly: Boolean = !appInfo.app.isCollegeOnly()
    var selectedTeams: Set<String>? = null
    val flowCache = Ub.O_2(dataSource.dataFlow, 3)
    var initialized: Boolean = false

    suspend fun addFavoriteTeam(teamId: String) {
        val ds = dataSource
        val current = withContext(ds.scope) { ds.loadFavoriteTeams() }
        // A null stored set is treated as empty, and the save is skipped when the team is already
        // present.
        if (current == null || !current.contains(teamId)) {
            // LinkedHashSet keeps the stored order and appends the new team, e.g. {A, B} plus C
            // gives {A, B, C}.
            val set = if (current != null) LinkedHashSet(current) else LinkedHashSet<String>()
            set.add(teamId)
            val ds2 = dataSource
            withContext(ds2.scope) { ds2.saveFavoriteTeams(set) }
        }
    }

    /**
     * Same rules as addFavoriteTeam, but against the synced favorites store.
     */
    suspend fun addFavoriteTeamSynced(teamId: String) {
        val ds = dataSource
        val current = withContext(ds.scope) { ds.loadTeamFavoritesSync() }
        if (current == null || !current.contains(teamId)) {
            val set = if (current != null) LinkedHashSet(current) else LinkedHashSet<String>()
            set.add(teamId)
            val ds2 = dataSource
            withContext(ds2.scope) { ds2.saveTeamFavoritesSync(set) }
        }
    }

    suspend fun refreshTeams(): Any? = withContext(dispatcher) { RefreshTeamsJob(this@FavoritesRepository, 2).run() }

    suspend fun markTeamFavorite(teamId: String) {
        // Kind 3 selects addFavoriteSync in FavoriteTeamJob.
        withContext(dispatcher) { FavoriteTeamJob(this@FavoritesRepository, teamId, 3).run() }
    }
}

/** The name most readers (view models, ads, start-up tasks) give this repository: the app's configuration. */
typealias AppConfiguration = FavoritesRepository
