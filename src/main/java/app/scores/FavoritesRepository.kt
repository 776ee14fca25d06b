package app.scores

import app.data.ConfigurationDataSource
import app.events.AppInfo
import app.events.ThrottledSource
import app.settings2.AppPreferences
import com.selterex.domain.model.app.isCollegeOnly
import java.time.Instant
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.buffer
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
    val isNotCollegeOnly: Boolean = !appInfo.app.isCollegeOnly
    var selectedTeams: Set<String>? = null
    val flowCache = dataSource.dataFlow.buffer(3)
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

    /** The day the app first ran here (see [getFirstInstallDate]). */
    suspend fun refreshTeams(): Instant? = getFirstInstallDate()

    suspend fun markTeamFavorite(teamId: String) {
        // Kind 3 selects addFavoriteSync in FavoriteTeamJob.
        withContext(dispatcher) { FavoriteTeamJob(this@FavoritesRepository, teamId, 3).run() }
    }

    /** Runs [block] on the data source's dispatcher, with the data source as receiver. */
    suspend fun <T> withFavoritesContext(block: suspend ConfigurationDataSource.() -> T): T =
        withContext(dataSource.scope) { dataSource.block() }

    private val preferences: AppPreferences
        get() = dataSource as AppPreferences

    /**
     * The first time the app ran, kept in "appInstalledDate" as ISO text; the first call stores
     * the current time.
     */
    suspend fun getFirstInstallDate(): Instant? {
        val stored = preferences.read(preferences.appInstalledDateKey)
            ?.let { runCatching { Instant.parse(it) }.getOrNull() }
        if (stored != null) return stored
        val now = Instant.now()
        preferences.write(preferences.appInstalledDateKey, now.toString())
        return now
    }

    suspend fun userDateCreated(): Instant? = getFirstInstallDate()

    /** Whether the server asks for the review prompt ("showReviewApp"). */
    suspend fun showAppReview(): Boolean = preferences.read(preferences.showReviewAppKey) ?: false

    /** Whether the server asks for the team-notification notice above the schedule ("showTeamNotification"). */
    suspend fun shouldShowScheduleNotice(): Boolean = preferences.read(preferences.showTeamNotificationKey) ?: false

    /** Whether the server offers an app upgrade ("appUpgradeAvailable"). */
    suspend fun isInAppUpdateEnabled(): Boolean = preferences.read(preferences.appUpgradeAvailableKey) ?: false

    /** The verified remove-ads purchase, as last stored ("is"). */
    @Volatile
    var hasPremium: Boolean = false
        private set

    val allowAds: Boolean
        get() = !hasPremium

    val adsRemoved: Boolean
        get() = hasPremium

    /** Whether the logo and long-name settings are offered: they come with the purchase (see AppViewModel.isPremiumActive). */
    val logoSetting: Boolean
        get() = hasPremium

    /** When an interstitial was last shown; kept for this process only. */
    @Volatile
    var lastInterstitialShown: Instant? = null

    fun getLastInterstitialTimestamp(): Instant? = lastInterstitialShown

    suspend fun setPurchased(purchased: Boolean) {
        hasPremium = purchased
        preferences.write(preferences.isKey, purchased)
    }

    /** Reads the stored purchase flag into [hasPremium]. */
    suspend fun loadPurchased(): Boolean {
        hasPremium = preferences.read(preferences.isKey) ?: false
        return hasPremium
    }
}

/** The name most readers (view models, ads, start-up tasks) give this repository: the app's configuration. */
typealias AppConfiguration = FavoritesRepository
