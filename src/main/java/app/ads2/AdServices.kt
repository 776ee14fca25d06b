package app.ads2

import ads2.AdWaterfallConfig
import app.ads3.AdKeywords
import app.ads3.BannerAdFactory
import app.analytics2.AnalyticsDispatcher
import app.repository.AdConfigRepository
import app.repository.TeamRepository
import app.scores.AppViewModel
import app.scores.ConnectivityObserver
import app.scores.FavoriteTeamsStore
import app.scores.FavoritesRepository
import java.time.Clock

/**
 * Holds the dependencies shared by ad code (the graph's AdComponents).
 */
class AdServices(
    val adConfig: AdWaterfallConfig,
    val appConfig: AppViewModel,
    val configuration: FavoritesRepository,
    val connectivityObserver: ConnectivityObserver,
    val adConfigurationRepository: AdConfigRepository,
    val tracker: AnalyticsDispatcher,
    val clock: Clock,
    val favoriteTeamsStore: FavoriteTeamsStore,
    val teamRepository: TeamRepository,
) {
    /**
     * A banner factory for one load: keywords from the favourite teams, and the configured inline
     * ad height as the height of expandable banners once the install is no longer fresh.
     */
    fun bannerFactory(): BannerAdFactory = BannerAdFactory(
        adConfig,
        AdKeywords(favoriteTeamsStore, teamRepository),
        adConfigurationRepository.loadConfig().inlineAdHeight,
    )
}
