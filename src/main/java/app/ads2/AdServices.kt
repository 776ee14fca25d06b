package app.ads2

import ads2.AdWaterfallConfig
import app.analytics2.AnalyticsDispatcher
import app.repository.AdConfigRepository
import app.scores.AppViewModel
import app.scores.ConnectivityObserver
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
)
