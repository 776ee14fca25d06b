package app.scores

import app.analytics2.AnalyticsDispatcher
import app.events.AppInfo
import app.data.DataStoreProviderImpl
import app.settings.DataStoreProvider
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
    private val baseballOrHockeyOnly = app.isBaseballOnly || app.isHockeyOnly

    var refreshing: Boolean = false

    var selectedPage: Int = 0
    var premiumActive: Boolean = false
    var selectedTeams: Set<League.Team>? = null
    /**
     * True only when the configuration grants premium and it has also been switched on here.
     */
    val isPremiumActive: Boolean
        get() = configuration.hasPremium && premiumActive

    var route: Route? = null
    val isAdsEnabled: Boolean
        get() = configuration.allowAds

    /**
     * Women-only apps use purple, all others light blue. The default theme below is light blue
     * either way.
     */
    private val themeColor = when {
        app.isWomenOnly -> ThemeColor.Purple
        else -> ThemeColor.LightBlue
    }

    /**
     * Each of these casts throws unless settings is a DataStoreProviderImpl.
     */
    val teamSetting = (settings as DataStoreProviderImpl).teamSetting
    val scoreSetting = (settings as DataStoreProviderImpl).scoreSetting
    val newsSetting = (settings as DataStoreProviderImpl).newsSetting
    val rosterSetting = (settings as DataStoreProviderImpl).rosterSetting
    val standingsSetting = (settings as DataStoreProviderImpl).standingsSetting
    val scheduleSetting = (settings as DataStoreProviderImpl).scheduleSetting
    val favoritesSetting = (settings as DataStoreProviderImpl).favoritesSetting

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
