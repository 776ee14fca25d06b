package app.scores

import app.analytics2.AnalyticsDispatcher
import app.events.AppInfo
import app.settings.DataStoreProvider
import app.settings2.SettingsStore
import com.selterex.app.navigation.Route
import com.selterex.domain.model.app.isBaseballOnly
import com.selterex.domain.model.app.isHockeyOnly
import com.selterex.domain.model.app.isWomenOnly
import com.selterex.domain.model.config.ModeSetting
import com.selterex.domain.model.config.BririRoFilter
import com.selterex.domain.model.game.Game
import com.selterex.domain.model.theme.Theme
import com.selterex.domain.model.theme.ThemeColor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class AppViewModel(
    appInfo: AppInfo,
    val settings: DataStoreProvider,
    val configuration: AppConfiguration,
    val tracker: AnalyticsDispatcher,
    val dispatcher: CoroutineDispatcher,
) {
    /**
     * Both casts throw ClassCastException unless appInfo is a BuildAppInfo.
     */
    private val isTablet = (appInfo as BuildAppInfo).isTablet
    private val app = (appInfo as BuildAppInfo).app
    val isBaseballOrHockey = app.isBaseballOnly || app.isHockeyOnly

    var showLongTeamNames: Boolean = false

    var selectedPage: Int = 0
    var premiumActive: Boolean = false
    var selectedTeams: Set<String>? = null

    /** Team names as lists show them (a9.resolveTeamNameForConfig): nicknames on; long names follow [showLongTeamNames]. */
    var showNicknames: Boolean = true
    /**
     * True only when the configuration grants premium and it has also been switched on here.
     */
    fun isPremiumActive(): Boolean = configuration.hasPremium && premiumActive

    /** Whether the game screen's top bar carries the game's line while it is on: tablets have the room for it. */
    fun showsGameDetails(): Boolean = isTablet

    var route: Route? = null
    /** True once the remove-ads purchase is in force, as every reader takes it ("ads_removed", `ar`; slots load only while false). */
    fun isAdsEnabled(): Boolean = configuration.adsRemoved

    /**
     * Women-only apps use purple, all others light blue. The default theme below is light blue
     * either way.
     */
    val themeColor = when {
        app.isWomenOnly -> ThemeColor.Purple
        else -> ThemeColor.LightBlue
    }

    /**
     * Each of these casts throws unless settings is the SettingsStore (DataStoreProviderImpl).
     */
    val teamSetting = (settings as SettingsStore).teamSetting
    val scoreSetting = (settings as SettingsStore).scoreSetting
    val newsSetting = (settings as SettingsStore).newsSetting
    val rosterSetting = (settings as SettingsStore).rosterSetting
    val standingsSetting = (settings as SettingsStore).standingsSetting
    val scheduleSetting = (settings as SettingsStore).scheduleSetting
    val favoritesSetting = (settings as SettingsStore).favoritesSetting

    var theme: Theme = Theme.Color(ThemeColor.LightBlue)
    var modeSetting: ModeSetting = ModeSetting.Auto

    /**
     * Each action runs on the injected dispatcher and is given this model.
     */
    suspend fun refreshAll() = withContext(dispatcher) { refreshAllAction(this@AppViewModel) }

    suspend fun selectGame(game: Game) = withContext(dispatcher) { selectGameAction(this@AppViewModel, game) }

    suspend fun applyTheme(theme: Theme) {
        withContext(dispatcher) { applyThemeAction(this@AppViewModel, theme) }
    }

    suspend fun refreshData() = withContext(dispatcher) { refreshDataAction(this@AppViewModel) }

    suspend fun refreshStandings() = withContext(dispatcher) { refreshStandingsAction(this@AppViewModel) }

    suspend fun loadSchedule() = withContext(dispatcher) { loadScheduleAction(this@AppViewModel) }

    suspend fun loadRoster() = withContext(dispatcher) { loadRosterAction(this@AppViewModel) }

    suspend fun loadNews() = withContext(dispatcher) { loadNewsAction(this@AppViewModel) }

    /**
     * first() suspends until the setting emits. A null value falls back to player leaders with the
     * All filter.
     */
    suspend fun loadBririRo(): BririRoFilter {
        return withContext(dispatcher) {
            standingsSetting.first()
                ?: BririRoFilter(BririRoFilter.Type.Player, BririRoFilter.Filter.All)
        }
    }
}

/** The name most readers (AppStrings, ThemeStateHolder, view models) give [AppViewModel]. */
typealias AppConfig = AppViewModel
