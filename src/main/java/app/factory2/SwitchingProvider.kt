/*
 * Builds dependency objects on demand for an injection graph; each instance stands for one
 * binding, fixed by the pair providerId and providerIndex given at construction. A call to get()
 * first picks the scope by providerId. It casts scopeHolder to MainComponent for 0 and to
 * ViewModelComponent for any other value. It then picks the binding by providerIndex and
 * constructs it from providers held by appComponent and by the scope holder. Indices 5 and 32 of
 * the view-model branch build the holder types that indices 4 and 31 read back through the scope
 * holder, and indices 6 to 14 wrap this provider itself. Nothing is cached in this class: every
 * get() ends in a constructor call, and an index with no case raises AssertionError.
 */
package app.factory2

import app.ads.AdComponents
import app.support.DependencyResolver
import ads2.AdWaterfallConfig
import ads2.InterstitialAdController
import app.analytics2.AnalyticsDispatcher
import app.api.ScoresApi
import app.billing.BillingManager
import app.billing3.PurchaseViewModel
import app.coroutines.ScopeProvider
import app.data.schedule.ResponseFetcher
import app.draft.DraftViewModel
import app.selrotro.SelroTroViewModel
import app.events.AppInfo
import app.events.LogIdProvider
import app.events.ScheduleRepository
import app.game.GameDetailViewModel
import app.gamesummary.GameSummaryViewModel
import app.repository.ConferenceRepository
import app.league.ScheduleFilterRepository
import app.legend.state.LegendViewModel
import app.news.NewsViewModel
import app.platform.ContextHelper
import app.player.PlayerDetailViewModel
import app.purchase.PurchaseStateViewModel
import app.repository.AdConfigRepository
import app.repository.AlarmManager2
import app.repository.DivisionRepository
import app.repository.SelroTroStore
import app.repository.DraftStore
import app.repository.FavoritesState
import app.repository.GameRepository
import app.repository.LeadersRepository
import app.repository.LegendsRepository
import app.repository.TeamSeasonStatsRepository
import app.repository.NewsRepository
import app.repository.PlayerStatsFetcher
import app.repository.PlayerStatsRepository
import app.repository.PushTokenRepository
import app.repository.RosterRepository
import app.repository.StandingsRepository
import app.repository.TeamRepository
import app.repository.WeeklyDataRefresher
import app.scores.AppServices
import app.scores.AppStrings
import app.scores.AppUpdateObserver
import app.scores.AppViewModel
import app.scores.ConnectivityAlerter
import app.scores.ConnectivityObserver
import app.scores.DeviceDiagnostics
import app.scores.FavoriteTeamsStore
import app.scores.FavoritesRepository
import app.scores.GameStateHolder
import app.scores.NetworkChecker
import app.scores.PlayServicesAvailability
import app.scores.PromptProviders
import app.scores.ReviewPrompt
import app.scores.ServerAlertProvider
import app.scores.TeamListHolder
import app.scores.TeamLogoResolver
import app.scores.ThemeStateHolder
import app.scores.TimeZoneProvider
import app.scores.TipTracker
import app.schedule.ScheduleViewModel
import app.teamschedule.TeamScheduleViewModel
import app.schedule.filter.ScheduleFilterViewModel
import app.schedules.filter.DraftFilterViewModel
import app.serialization.Serializer
import app.alerts.ServerAlertDialogViewModel
import app.alerts.ServerAlertSheetViewModel
import app.settings.FavoriteTeamsViewModel
import app.settings.SettingsViewModel
import app.settings.TimeZonePickerViewModel
import app.standings.StandingsViewModel
import app.bririro2.HomeViewModel
import app.tasks.StatsViewModel
import app.teamlist.TeamUiState
import app.zenrotia.ZenroTiaViewModel
import app.roster2.TeamRosterViewModel as TeamPlayerStatsViewModel
import app.teamstats.TeamStatsViewModel
import app.roster.TeamRosterViewModel
import app.alarm.notify.NotificationSettingsViewModel
import app.bririro.BririRoViewModel
import bririro.LeaderboardViewModel
import com.selterex.app.ui.activities.MainActivity
import team.ui.TeamViewModel
import standings.TeamStandingsViewModel

/**
 * Provider for the activity-scoped bindings (providerId 0) and the view-model bindings (any other providerId);
 * providerIndex selects the binding within the component.
 */
class SwitchingProvider<T>(
    @JvmField val appComponent: AppComponent,
    @JvmField val scopeHolder: dagger.hilt.internal.GeneratedComponent,
    @JvmField val providerIndex: Int,
    @JvmField val providerId: Int,
) : dagger.internal.Provider<T> {
    /**
     * Resolves the binding chosen by providerId and providerIndex. Every branch ends in a
     * constructor call followed by an unchecked cast to T. Because T is erased, a caller that
     * declared the wrong T gets no error here but a ClassCastException where it first uses the
     * result. Kotlin evaluates arguments left to right, so each dependency's get() runs in the
     * order written, and a throw from any of them stops construction before the constructor runs.
     */
    override fun get(): T {
        // Only 0 selects the activity scope. Every other value, negative ones included, falls to
        // the view-model branch, so a wrong providerId does not fail here but at the cast of
        // scopeHolder below.
        return when (providerId) {
            0 -> {
                // This cast throws ClassCastException if a provider with providerId 0 was given a
                // holder of another type. It runs before providerIndex is checked, so even an
                // unknown index then fails with that exception rather than the AssertionError.
                val mainComponent = scopeHolder as MainComponent
                // The activity is read once here and passed as the first constructor argument of
                // each of the four bindings in this branch.
                val mainActivity = mainComponent.activity
                // Four bindings, 0 to 3. Dependencies are first pulled into locals, in the same
                // order they appear in the constructor call.
                when (providerIndex) {
                    0 -> {
                        // Example: providerId 0 with providerIndex 0 builds an AppUpdateObserver
                        // from the activity plus three app-level services, each fetched by its
                        // provider's get() before the constructor runs.
                        val appInfo = appComponent.appInfo.get()
                        val favoritesRepository = appComponent.favoritesRepository.get()
                        val analyticsDispatcher = appComponent.analyticsDispatcher.get()
                        return AppUpdateObserver(
                            mainActivity,
                            appInfo as AppInfo,
                            favoritesRepository as FavoritesRepository,
                            analyticsDispatcher as AnalyticsDispatcher
                        ) as T
                    }
                    1 -> {
                        // The review and interstitial providers come from the activity scope and
                        // are handed over as providers, not instances, so this case builds no
                        // ReviewPrompt and no ad controller. Only the server alert provider's
                        // get() runs now. ReviewPrompt is also the type that index 2 of this
                        // branch constructs.
                        val appReviewProvider = mainComponent.appReviewProvider
                        val serverAlertProvider = appComponent.serverAlertProvider.get()
                        val interstitialAdProvider = mainComponent.interstitialAdProvider
                        return PromptProviders(
                            mainActivity,
                            appReviewProvider as javax.inject.Provider<ReviewPrompt>,
                            serverAlertProvider as ServerAlertProvider,
                            interstitialAdProvider
                        ) as T
                    }
                    // Builds a ReviewPrompt from app-level services only. Unlike the other three
                    // cases in this branch, it takes no activity.
                    2 -> {
                        val repository = appComponent.favoritesRepository.get()
                        val dispatcher = appComponent.analyticsDispatcher.get()
                        val info = appComponent.appInfo.get()
                        return ReviewPrompt(
                            repository as FavoritesRepository,
                            dispatcher as AnalyticsDispatcher,
                            info as AppInfo
                        ) as T
                    }
                    // The interstitial controller has the largest argument list in this branch:
                    // the activity, five resolved app-level services and the ad components. The ad
                    // components come from a plain method call on appComponent rather than from a
                    // provider's get().
                    3 -> {
                        val checker = appComponent.networkChecker.get()
                        val repository = appComponent.adConfigRepository.get()
                        val waterfall = appComponent.adWaterfallConfig.get()
                        val favorites = appComponent.favoritesRepository.get()
                        val components = appComponent.adComponents()
                        val analytics = appComponent.analyticsDispatcher.get()
                        return InterstitialAdController(
                            mainActivity,
                            checker as NetworkChecker,
                            repository as AdConfigRepository,
                            waterfall as AdWaterfallConfig,
                            favorites as FavoritesRepository,
                            components as AdComponents,
                            analytics as AnalyticsDispatcher
                        ) as T
                    }
                    else -> {
                        // Reached for any providerIndex outside 0 to 3; the index is carried in
                        // the error.
                        throw AssertionError(providerIndex)
                    }
                }
            }
            else -> {
                // All providerIds other than 0 share this branch, so the holder must be a
                // ViewModelComponent or this cast throws. Its lifecycleOwner and its own providers
                // (gameStateHolder, teamListHolder and the numbered deferred providers) are the
                // only inputs read from the holder; everything else comes from appComponent.
                val viewModelComponent = scopeHolder as ViewModelComponent
                // Indices 0 to 41 are covered. Cases 5 to 14 and 32 build the types that index 4
                // or 31 receives through the holder's providers, rather than screen view models.
                when (providerIndex) {
                    // Takes the lifecycleOwner as its first argument, like most screen-level cases
                    // here; the other arguments are app-level instances resolved at call time.
                    0 -> {
                        return GameSummaryViewModel(
                            viewModelComponent.lifecycleOwner,
                            appComponent.gameRepository.get() as GameRepository,
                            appComponent.appViewModel.get() as AppViewModel,
                            appComponent.appInfo.get() as AppInfo
                        ) as T
                    }
                    // No lifecycleOwner is passed. The last argument is the result of its own
                    // ScopeProvider.scope() call, made after all the get() calls before it have
                    // returned.
                    1 -> {
                        return DraftFilterViewModel(
                            appComponent.analyticsDispatcher.get() as AnalyticsDispatcher,
                            appComponent.teamRepository.get() as TeamRepository,
                            appComponent.favoriteTeamsStore.get() as FavoriteTeamsStore,
                            appComponent.appViewModel.get() as AppViewModel,
                            appComponent.teamLogoResolver.get() as TeamLogoResolver,
                            ScopeProvider.scope()
                        ) as T
                    }
                    // Takes the same set of dependencies as DraftViewModel at index 3, with
                    // selroTroStore in place of draftStore, but in a different order. For example,
                    // the connectivity observer is fifth here and second there, so do not assume
                    // the two constructors share a parameter order when editing either case.
                    2 -> {
                        return SelroTroViewModel(
                            viewModelComponent.lifecycleOwner,
                            appComponent.analyticsDispatcher.get() as AnalyticsDispatcher,
                            appComponent.connectivityAlerter.get() as ConnectivityAlerter,
                            appComponent.teamRepository.get() as TeamRepository,
                            appComponent.connectivityObserver.get() as ConnectivityObserver,
                            appComponent.selroTroStore.get() as SelroTroStore,
                            appComponent.teamLogoResolver.get() as TeamLogoResolver,
                            appComponent.appViewModel.get() as AppViewModel,
                            appComponent.appStrings.get() as AppStrings,
                            ScopeProvider.scope()
                        ) as T
                    }
                    // Mirrors index 2, with draftStore as the screen-specific store. The scope is
                    // again the last argument.
                    3 -> {
                        return DraftViewModel(
                            viewModelComponent.lifecycleOwner,
                            appComponent.connectivityObserver.get() as ConnectivityObserver,
                            appComponent.analyticsDispatcher.get() as AnalyticsDispatcher,
                            appComponent.draftStore.get() as DraftStore,
                            appComponent.appViewModel.get() as AppViewModel,
                            appComponent.teamLogoResolver.get() as TeamLogoResolver,
                            appComponent.appStrings.get() as AppStrings,
                            appComponent.teamRepository.get() as TeamRepository,
                            appComponent.connectivityAlerter.get() as ConnectivityAlerter,
                            ScopeProvider.scope()
                        ) as T
                    }
                    // The largest constructor in this provider takes eleven arguments before the
                    // scope, then nine objects fetched from the holder's deferredProvider6 to
                    // deferredProvider14 in numeric order. The gameStateHolder argument is read
                    // through the view-model holder rather than built here; GameStateHolder is the
                    // type that index 5 constructs.
                    4 -> {
                        return GameDetailViewModel(
                            viewModelComponent.lifecycleOwner,
                            appComponent.connectivityObserver.get() as ConnectivityObserver,
                            viewModelComponent.gameStateHolder.get() as GameStateHolder,
                            appComponent.appStrings.get() as AppStrings,
                            appComponent.alarmManager.get() as AlarmManager2,
                            appComponent.analyticsDispatcher.get() as AnalyticsDispatcher,
                            appComponent.teamLogoResolver.get() as TeamLogoResolver,
                            appComponent.connectivityAlerter.get() as ConnectivityAlerter,
                            appComponent.appViewModel.get() as AppViewModel,
                            appComponent.tipTracker.get() as TipTracker,
                            appComponent.favoritesState.get() as FavoritesState,
                            ScopeProvider.scope(),
                            viewModelComponent.deferredProvider6.get() as DeferredProvider6,
                            viewModelComponent.deferredProvider7.get() as DeferredProvider7,
                            viewModelComponent.deferredProvider8.get() as DeferredProvider8,
                            viewModelComponent.deferredProvider9.get() as DeferredProvider9,
                            viewModelComponent.deferredProvider10.get() as DeferredProvider10,
                            viewModelComponent.deferredProvider11.get() as DeferredProvider11,
                            viewModelComponent.deferredProvider12.get() as DeferredProvider12,
                            viewModelComponent.deferredProvider13.get() as DeferredProvider13,
                            viewModelComponent.deferredProvider14.get() as DeferredProvider14
                        ) as T
                    }
                    // Needs only the game repository, so it takes no lifecycleOwner and no scope.
                    5 -> {
                        return GameStateHolder(
                            appComponent.gameRepository.get() as GameRepository
                        ) as T
                    }
                    // Cases 6 to 14 each pass this very SwitchingProvider to the new object, so it
                    // receives the same appComponent, scopeHolder, providerId and providerIndex
                    // that selected it. Nothing else is resolved when these objects are
                    // constructed.
                    6 -> {
                        return DeferredProvider6(this@SwitchingProvider) as T
                    }
                    // Same shape as index 6; the provider handed over has providerIndex 7.
                    7 -> {
                        return DeferredProvider7(this@SwitchingProvider) as T
                    }
                    8 -> {
                        return DeferredProvider8(this@SwitchingProvider) as T
                    }
                    9 -> {
                        return DeferredProvider9(this@SwitchingProvider) as T
                    }
                    10 -> {
                        return DeferredProvider10(this@SwitchingProvider) as T
                    }
                    11 -> {
                        return DeferredProvider11(this@SwitchingProvider) as T
                    }
                    12 -> {
                        return DeferredProvider12(this@SwitchingProvider) as T
                    }
                    13 -> {
                        return DeferredProvider13(this@SwitchingProvider) as T
                    }
                    // Last of the wrapping cases; the provider handed over has providerIndex 14.
                    14 -> {
                        return DeferredProvider14(this@SwitchingProvider) as T
                    }
                    // Smallest view-model case: the lifecycleOwner and the legends repository.
                    15 -> {
                        return LegendViewModel(
                            viewModelComponent.lifecycleOwner,
                            appComponent.legendsRepository.get() as LegendsRepository
                        ) as T
                    }
                    // Only the first four dependencies are resolved with get(). The next six are
                    // passed as the provider objects themselves, so this call creates no instance
                    // of the theme holder, alarm manager, team repository or the others. The view
                    // model decides when, or whether, to resolve them.
                    16 -> {
                        return HomeViewModel(
                            appComponent.appViewModel.get() as AppViewModel,
                            appComponent.favoritesRepository.get() as FavoritesRepository,
                            appComponent.appStrings.get() as AppStrings,
                            appComponent.connectivityAlerter.get() as ConnectivityAlerter,
                            appComponent.appInitializationProvider,
                            appComponent.themeStateHolder,
                            appComponent.alarmManager,
                            appComponent.teamRepository,
                            appComponent.themeProviderProvider,
                            appComponent.tipTracker
                        ) as T
                    }
                    // Builds purchase state from billing, app info, favorites and the shared app
                    // view model; no lifecycleOwner or scope is supplied.
                    17 -> {
                        return PurchaseStateViewModel(
                            appComponent.favoritesRepository.get() as FavoritesRepository,
                            appComponent.appInfo.get() as AppInfo,
                            appComponent.appViewModel.get() as AppViewModel,
                            appComponent.billingManager.get() as BillingManager
                        ) as T
                    }
                    // Takes a ScopeProvider.scope() result as its last argument and, unlike most
                    // screens here, the ad config repository as well.
                    18 -> {
                        return NewsViewModel(
                            appComponent.appInfo.get() as AppInfo,
                            appComponent.favoriteTeamsStore.get() as FavoriteTeamsStore,
                            appComponent.newsRepository.get() as NewsRepository,
                            appComponent.teamRepository.get() as TeamRepository,
                            appComponent.appViewModel.get() as AppViewModel,
                            appComponent.connectivityAlerter.get() as ConnectivityAlerter,
                            appComponent.appStrings.get() as AppStrings,
                            appComponent.analyticsDispatcher.get() as AnalyticsDispatcher,
                            appComponent.adConfigRepository.get() as AdConfigRepository,
                            appComponent.connectivityObserver.get() as ConnectivityObserver,
                            ScopeProvider.scope()
                        ) as T
                    }
                    // Receives two scopes as its last two arguments: first the
                    // ScopeProvider.scope() result, then appComponent.coroutineScope2. They are
                    // separate parameters, so keep their order in step with the constructor when
                    // editing.
                    19 -> {
                        return NotificationSettingsViewModel(
                            viewModelComponent.lifecycleOwner,
                            appComponent.appStrings.get() as AppStrings,
                            appComponent.appInfo.get() as AppInfo,
                            appComponent.appViewModel.get() as AppViewModel,
                            appComponent.analyticsDispatcher.get() as AnalyticsDispatcher,
                            appComponent.teamRepository.get() as TeamRepository,
                            appComponent.gameRepository.get() as GameRepository,
                            appComponent.alarmManager.get() as AlarmManager2,
                            appComponent.networkChecker.get() as NetworkChecker,
                            appComponent.connectivityAlerter.get() as ConnectivityAlerter,
                            appComponent.playServicesAvailability.get() as PlayServicesAvailability,
                            ScopeProvider.scope(),
                            appComponent.coroutineScope2.get() as kotlinx.coroutines.CoroutineScope
                        ) as T
                    }
                    // No scope argument is passed. The player screen gets theme state and the
                    // stats fetcher in addition to the common connectivity and string services.
                    20 -> {
                        return PlayerDetailViewModel(
                            viewModelComponent.lifecycleOwner,
                            appComponent.playerStatsFetcher.get() as PlayerStatsFetcher,
                            appComponent.legendsRepository.get() as LegendsRepository,
                            appComponent.teamRepository.get() as TeamRepository,
                            appComponent.appViewModel.get() as AppViewModel,
                            appComponent.teamLogoResolver.get() as TeamLogoResolver,
                            appComponent.connectivityAlerter.get() as ConnectivityAlerter,
                            appComponent.appStrings.get() as AppStrings,
                            appComponent.themeStateHolder.get() as ThemeStateHolder,
                            appComponent.analyticsDispatcher.get() as AnalyticsDispatcher,
                            appComponent.connectivityObserver.get() as ConnectivityObserver
                        ) as T
                    }
                    // Shares billing and app info with PurchaseStateViewModel at index 17, but
                    // takes analytics and appStrings where that case takes favorites and the
                    // shared app view model.
                    21 -> {
                        return PurchaseViewModel(
                            appComponent.billingManager.get() as BillingManager,
                            appComponent.analyticsDispatcher.get() as AnalyticsDispatcher,
                            appComponent.appStrings.get() as AppStrings,
                            appComponent.appInfo.get() as AppInfo
                        ) as T
                    }
                    // Like index 19, it ends with the ScopeProvider.scope() result followed by
                    // coroutineScope2. It also resolves both the conference and the division
                    // repositories.
                    22 -> {
                        return ScheduleFilterViewModel(
                            appComponent.appInfo.get() as AppInfo,
                            appComponent.favoriteTeamsStore.get() as FavoriteTeamsStore,
                            appComponent.appStrings.get() as AppStrings,
                            appComponent.scheduleFilterRepository.get() as ScheduleFilterRepository,
                            appComponent.appViewModel.get() as AppViewModel,
                            appComponent.teamLogoResolver.get() as TeamLogoResolver,
                            appComponent.weeklyDataRefresher.get() as WeeklyDataRefresher,
                            appComponent.analyticsDispatcher.get() as AnalyticsDispatcher,
                            appComponent.conferenceRepository.get() as ConferenceRepository,
                            appComponent.divisionRepository.get() as DivisionRepository,
                            appComponent.teamRepository.get() as TeamRepository,
                            appComponent.favoritesRepository.get() as FavoritesRepository,
                            ScopeProvider.scope(),
                            appComponent.coroutineScope2.get() as kotlinx.coroutines.CoroutineScope
                        ) as T
                    }
                    // A throw from any one of the twenty get() calls below stops construction,
                    // because all arguments are evaluated before the constructor runs.
                    23 -> {
                        // This has the widest set of app-level dependencies in this provider. Each
                        // get() runs before construction, so every one of these bindings is
                        // resolved each time a ScheduleViewModel is built.
                        return ScheduleViewModel(
                            appComponent.connectivityObserver.get() as ConnectivityObserver,
                            appComponent.appInfo.get() as AppInfo,
                            appComponent.adWaterfallConfig.get() as AdWaterfallConfig,
                            appComponent.appViewModel.get() as AppViewModel,
                            appComponent.favoritesRepository.get() as FavoritesRepository,
                            appComponent.appStrings.get() as AppStrings,
                            appComponent.scheduleRepository.get() as ScheduleRepository,
                            appComponent.teamRepository.get() as TeamRepository,
                            appComponent.favoriteTeamsStore.get() as FavoriteTeamsStore,
                            appComponent.alarmManager.get() as AlarmManager2,
                            appComponent.divisionRepository.get() as DivisionRepository,
                            appComponent.conferenceRepository.get() as ConferenceRepository,
                            appComponent.scheduleFilterRepository.get() as ScheduleFilterRepository,
                            appComponent.connectivityAlerter.get() as ConnectivityAlerter,
                            appComponent.analyticsDispatcher.get() as AnalyticsDispatcher,
                            appComponent.teamLogoResolver.get() as TeamLogoResolver,
                            appComponent.weeklyDataRefresher.get() as WeeklyDataRefresher,
                            appComponent.tipTracker.get() as TipTracker,
                            appComponent.adConfigRepository.get() as AdConfigRepository,
                            appComponent.gameRepository.get() as GameRepository,
                            ScopeProvider.scope()
                        ) as T
                    }
                    // The dialog and the sheet at index 25 take identical arguments in identical
                    // order; only the constructed class differs.
                    24 -> {
                        return ServerAlertDialogViewModel(
                            appComponent.serverAlertProvider.get() as ServerAlertProvider,
                            appComponent.favoritesRepository.get() as FavoritesRepository,
                            appComponent.analyticsDispatcher.get() as AnalyticsDispatcher
                        ) as T
                    }
                    // Keep this case in step with index 24 when changing server alert
                    // dependencies, since both read the same three bindings.
                    25 -> {
                        return ServerAlertSheetViewModel(
                            appComponent.serverAlertProvider.get() as ServerAlertProvider,
                            appComponent.favoritesRepository.get() as FavoritesRepository,
                            appComponent.analyticsDispatcher.get() as AnalyticsDispatcher
                        ) as T
                    }
                    // Two component references are in play: appComponent from this provider and
                    // viewModelComponent.appComponent. The ContextHelper and the whole
                    // DependencyResolver are filled from the second; every other argument comes
                    // from the first.
                    26 -> {
                        // Fetched once and reused for every read below, so the ContextHelper and
                        // all the resolver fields go through this same reference.
                        val viewModelAppComponent = viewModelComponent.appComponent
                        return SettingsViewModel(
                            appComponent.appServices.get() as AppServices,
                            appComponent.logIdProvider.get() as LogIdProvider,
                            ContextHelper(viewModelAppComponent.contextModule.a, false),
                            appComponent.favoritesRepository.get() as FavoritesRepository,
                            appComponent.billingManager.get() as BillingManager,
                            appComponent.appInfo.get() as AppInfo,
                            appComponent.timeZoneProvider.get() as TimeZoneProvider,
                            appComponent.teamRepository.get() as TeamRepository,
                            appComponent.alarmManager.get() as AlarmManager2,
                            appComponent.appViewModel.get() as AppViewModel,
                            appComponent.appStrings.get() as AppStrings,
                            appComponent.teamLogoResolver.get() as TeamLogoResolver,
                            appComponent.pushTokenRepository.get() as PushTokenRepository,
                            appComponent.analyticsDispatcher.get() as AnalyticsDispatcher,
                            DependencyResolver().apply {
                                // Fields are assigned in order inside apply, and apply returns its
                                // receiver. The resolver therefore reaches SettingsViewModel only
                                // after all six fields are set, with mainDispatcher last.
                                context = viewModelAppComponent.contextModule.a
                                appInfo = viewModelAppComponent.appInfo.get() as AppInfo
                                // The field named messaging is filled with the ConnectivityAlerter
                                // binding.
                                messaging = viewModelAppComponent.connectivityAlerter.get() as ConnectivityAlerter
                                logIdProvider = viewModelAppComponent.logIdProvider.get() as LogIdProvider
                                // DeviceDiagnostics is built inline with twelve arguments. One of
                                // them is a ResponseFetcher constructed on the spot from the
                                // scores API and the serializer, so each SettingsViewModel gets
                                // its own fetcher and diagnostics object.
                                deviceDiagnostics = DeviceDiagnostics(
                                    viewModelAppComponent.contextModule.a,
                                    viewModelAppComponent.favoritesRepository.get() as FavoritesRepository,
                                    viewModelAppComponent.appInfo.get() as AppInfo,
                                    viewModelAppComponent.adConfigRepository.get() as AdConfigRepository,
                                    viewModelAppComponent.logIdProvider.get() as LogIdProvider,
                                    viewModelAppComponent.connectivityManager(),
                                    viewModelAppComponent.timeZoneProvider.get() as TimeZoneProvider,
                                    ResponseFetcher(viewModelAppComponent.scoresApi.get() as ScoresApi, viewModelAppComponent.serializer.get() as Serializer),
                                    viewModelAppComponent.appViewModel.get() as AppViewModel,
                                    viewModelAppComponent.teamRepository.get() as TeamRepository,
                                    viewModelAppComponent.favoriteTeamsStore.get() as FavoriteTeamsStore,
                                    ScopeProvider.scope()
                                )
                                // read only for its side effect
                                kotlinx.coroutines.Dispatchers
                                // The same value is first handed to checkNotNullFromProvides and
                                // then stored in mainDispatcher. Both therefore refer to one
                                // object, and the call comes before the assignment.
                                val main = kotlinx.coroutines.Dispatchers.Main.immediate
                                // checkNotNullFromProvides throws if the value is null. In that
                                // case mainDispatcher stays unset, the exception escapes get(),
                                // and no SettingsViewModel is built.
                                dagger.internal.Preconditions.checkNotNullFromProvides(main)
                                mainDispatcher = main
                            },
                            appComponent.connectivityAlerter.get() as ConnectivityAlerter,
                            appComponent.networkChecker.get() as NetworkChecker,
                            appComponent.coroutineScope2.get() as kotlinx.coroutines.CoroutineScope
                        ) as T
                    }
                    // Theme state and the legends repository join standings and game data. No
                    // lifecycleOwner is passed, unlike the team-level standings at index 37.
                    27 -> {
                        return StandingsViewModel(
                            appComponent.connectivityObserver.get() as ConnectivityObserver,
                            appComponent.gameRepository.get() as GameRepository,
                            appComponent.appInfo.get() as AppInfo,
                            appComponent.analyticsDispatcher.get() as AnalyticsDispatcher,
                            appComponent.standingsRepository.get() as StandingsRepository,
                            appComponent.teamRepository.get() as TeamRepository,
                            appComponent.appViewModel.get() as AppViewModel,
                            appComponent.connectivityAlerter.get() as ConnectivityAlerter,
                            appComponent.teamLogoResolver.get() as TeamLogoResolver,
                            appComponent.favoriteTeamsStore.get() as FavoriteTeamsStore,
                            appComponent.appStrings.get() as AppStrings,
                            appComponent.themeStateHolder.get() as ThemeStateHolder,
                            appComponent.legendsRepository.get() as LegendsRepository,
                            ScopeProvider.scope()
                        ) as T
                    }
                    28 -> {
                        // BririRoViewModel takes a lifecycleOwner from the view-model holder,
                        // while LeaderboardViewModel (index 29) does not. Both read the leaders
                        // repository and league id provider.
                        return BririRoViewModel(
                            viewModelComponent.lifecycleOwner,
                            appComponent.connectivityObserver.get() as ConnectivityObserver,
                            appComponent.appInfo.get() as AppInfo,
                            appComponent.analyticsDispatcher.get() as AnalyticsDispatcher,
                            appComponent.leadersRepository.get() as LeadersRepository,
                            appComponent.teamSeasonStatsRepository.get() as TeamSeasonStatsRepository,
                            appComponent.teamRepository.get() as TeamRepository,
                            appComponent.appViewModel.get() as AppViewModel,
                            appComponent.connectivityAlerter.get() as ConnectivityAlerter,
                            appComponent.teamLogoResolver.get() as TeamLogoResolver,
                            ScopeProvider.scope()
                        ) as T
                    }
                    // Uses the same leaders and season-stats sources as index 28, but adds
                    // appStrings and drops connectivityAlerter and the lifecycleOwner. Its
                    // arguments also put analytics before appInfo, the reverse of index 28.
                    29 -> {
                        return LeaderboardViewModel(
                            appComponent.connectivityObserver.get() as ConnectivityObserver,
                            appComponent.analyticsDispatcher.get() as AnalyticsDispatcher,
                            appComponent.appInfo.get() as AppInfo,
                            appComponent.leadersRepository.get() as LeadersRepository,
                            appComponent.teamSeasonStatsRepository.get() as TeamSeasonStatsRepository,
                            appComponent.teamRepository.get() as TeamRepository,
                            appComponent.appStrings.get() as AppStrings,
                            appComponent.appViewModel.get() as AppViewModel,
                            appComponent.teamLogoResolver.get() as TeamLogoResolver,
                            ScopeProvider.scope()
                        ) as T
                    }
                    // This TeamRosterViewModel is the app.roster class. Index 35 builds the
                    // app.roster2 class of the same simple name, which is imported as
                    // TeamPlayerStatsViewModel.
                    30 -> {
                        return TeamRosterViewModel(
                            viewModelComponent.lifecycleOwner,
                            appComponent.connectivityObserver.get() as ConnectivityObserver,
                            appComponent.appViewModel.get() as AppViewModel,
                            appComponent.rosterRepository.get() as RosterRepository,
                            appComponent.teamRepository.get() as TeamRepository,
                            appComponent.connectivityAlerter.get() as ConnectivityAlerter,
                            appComponent.appInfo.get() as AppInfo,
                            ScopeProvider.scope()
                        ) as T
                    }
                    // The team list holder comes from the view-model holder's teamListHolder
                    // provider, not from a construction in this case. TeamListHolder is the type
                    // that index 32 builds from only the team repository, the favorites store and
                    // a scope.
                    31 -> {
                        return TeamUiState(
                            appComponent.appInfo.get() as AppInfo,
                            appComponent.teamRepository.get() as TeamRepository,
                            appComponent.favoriteTeamsStore.get() as FavoriteTeamsStore,
                            appComponent.alarmManager.get() as AlarmManager2,
                            appComponent.appViewModel.get() as AppViewModel,
                            appComponent.teamLogoResolver.get() as TeamLogoResolver,
                            viewModelComponent.teamListHolder.get() as TeamListHolder,
                            appComponent.weeklyDataRefresher.get() as WeeklyDataRefresher,
                            appComponent.analyticsDispatcher.get() as AnalyticsDispatcher,
                            ScopeProvider.scope()
                        ) as T
                    }
                    32 -> {
                        // TeamListHolder takes the result of its own ScopeProvider.scope() call,
                        // separate from the call made for TeamUiState.
                        return TeamListHolder(
                            appComponent.teamRepository.get() as TeamRepository,
                            appComponent.favoriteTeamsStore.get() as FavoriteTeamsStore,
                            ScopeProvider.scope()
                        ) as T
                    }
                    // Reads only news data plus connectivity and string services; no app view
                    // model is taken.
                    33 -> {
                        return ZenroTiaViewModel(
                            viewModelComponent.lifecycleOwner,
                            appComponent.connectivityObserver.get() as ConnectivityObserver,
                            appComponent.newsRepository.get() as NewsRepository,
                            appComponent.connectivityAlerter.get() as ConnectivityAlerter,
                            appComponent.appStrings.get() as AppStrings,
                            ScopeProvider.scope()
                        ) as T
                    }
                    // Follows the lifecycleOwner-first pattern, with player stats and legends as
                    // its data sources.
                    34 -> {
                        return StatsViewModel(
                            viewModelComponent.lifecycleOwner,
                            appComponent.connectivityObserver.get() as ConnectivityObserver,
                            appComponent.appViewModel.get() as AppViewModel,
                            appComponent.playerStatsRepository.get() as PlayerStatsRepository,
                            appComponent.teamRepository.get() as TeamRepository,
                            appComponent.connectivityAlerter.get() as ConnectivityAlerter,
                            appComponent.appStrings.get() as AppStrings,
                            appComponent.appInfo.get() as AppInfo,
                            appComponent.legendsRepository.get() as LegendsRepository,
                            ScopeProvider.scope()
                        ) as T
                    }
                    // Resolves the same player stats repository as index 34 with a shorter list:
                    // no strings, app info or legends.
                    35 -> {
                        return TeamPlayerStatsViewModel(
                            viewModelComponent.lifecycleOwner,
                            appComponent.connectivityObserver.get() as ConnectivityObserver,
                            appComponent.appViewModel.get() as AppViewModel,
                            appComponent.playerStatsRepository.get() as PlayerStatsRepository,
                            appComponent.teamRepository.get() as TeamRepository,
                            appComponent.connectivityAlerter.get() as ConnectivityAlerter,
                            ScopeProvider.scope()
                        ) as T
                    }
                    // Builds the per-team schedule from the schedule repository plus game data and
                    // the alarm manager, with the scope last.
                    36 -> {
                        return TeamScheduleViewModel(
                            viewModelComponent.lifecycleOwner,
                            appComponent.connectivityObserver.get() as ConnectivityObserver,
                            appComponent.appInfo.get() as AppInfo,
                            appComponent.scheduleRepository.get() as ScheduleRepository,
                            appComponent.appViewModel.get() as AppViewModel,
                            appComponent.teamRepository.get() as TeamRepository,
                            appComponent.alarmManager.get() as AlarmManager2,
                            appComponent.appStrings.get() as AppStrings,
                            appComponent.favoriteTeamsStore.get() as FavoriteTeamsStore,
                            appComponent.teamLogoResolver.get() as TeamLogoResolver,
                            appComponent.gameRepository.get() as GameRepository,
                            ScopeProvider.scope()
                        ) as T
                    }
                    // Team-level counterpart of index 27, with a lifecycleOwner first. It drops
                    // game data, app info and analytics.
                    37 -> {
                        return TeamStandingsViewModel(
                            viewModelComponent.lifecycleOwner,
                            appComponent.connectivityObserver.get() as ConnectivityObserver,
                            appComponent.standingsRepository.get() as StandingsRepository,
                            appComponent.teamRepository.get() as TeamRepository,
                            appComponent.appViewModel.get() as AppViewModel,
                            appComponent.teamLogoResolver.get() as TeamLogoResolver,
                            appComponent.favoriteTeamsStore.get() as FavoriteTeamsStore,
                            appComponent.appStrings.get() as AppStrings,
                            appComponent.connectivityAlerter.get() as ConnectivityAlerter,
                            appComponent.themeStateHolder.get() as ThemeStateHolder,
                            appComponent.legendsRepository.get() as LegendsRepository,
                            ScopeProvider.scope()
                        ) as T
                    }
                    // Reads team season stats, which indices 28 and 29 also use, and takes no app
                    // view model.
                    38 -> {
                        return TeamStatsViewModel(
                            viewModelComponent.lifecycleOwner,
                            appComponent.connectivityObserver.get() as ConnectivityObserver,
                            appComponent.teamSeasonStatsRepository.get() as TeamSeasonStatsRepository,
                            appComponent.teamRepository.get() as TeamRepository,
                            appComponent.connectivityAlerter.get() as ConnectivityAlerter,
                            ScopeProvider.scope()
                        ) as T
                    }
                    // rosterRepository is passed as the provider itself, without get(), so the
                    // roster repository is not resolved when the TeamViewModel is built. All other
                    // app-level inputs are resolved now.
                    39 -> {
                        return TeamViewModel(
                            viewModelComponent.lifecycleOwner,
                            appComponent.appInfo.get() as AppInfo,
                            appComponent.themeStateHolder.get() as ThemeStateHolder,
                            appComponent.alarmManager.get() as AlarmManager2,
                            appComponent.appStrings.get() as AppStrings,
                            appComponent.appViewModel.get() as AppViewModel,
                            appComponent.favoriteTeamsStore.get() as FavoriteTeamsStore,
                            appComponent.teamRepository.get() as TeamRepository,
                            appComponent.divisionRepository.get() as DivisionRepository,
                            appComponent.conferenceRepository.get() as ConferenceRepository,
                            appComponent.teamLogoResolver.get() as TeamLogoResolver,
                            appComponent.analyticsDispatcher.get() as AnalyticsDispatcher,
                            appComponent.rosterRepository,
                            ScopeProvider.scope()
                        ) as T
                    }
                    // No lifecycleOwner and no scope are passed, only resolved app-level services.
                    40 -> {
                        return FavoriteTeamsViewModel(
                            appComponent.favoriteTeamsStore.get() as FavoriteTeamsStore,
                            appComponent.teamRepository.get() as TeamRepository,
                            appComponent.appInfo.get() as AppInfo,
                            appComponent.appViewModel.get() as AppViewModel,
                            appComponent.teamLogoResolver.get() as TeamLogoResolver,
                            appComponent.appStrings.get() as AppStrings,
                            appComponent.analyticsDispatcher.get() as AnalyticsDispatcher
                        ) as T
                    }
                    // Needs only the time zone provider and strings.
                    41 -> {
                        return TimeZonePickerViewModel(
                            appComponent.timeZoneProvider.get() as TimeZoneProvider,
                            appComponent.appStrings.get() as AppStrings
                        ) as T
                    }
                    else -> {
                        // Reached for any providerIndex above 41 or below 0 in the view-model
                        // branch; as in the activity branch, the index becomes the error's
                        // message.
                        throw AssertionError(providerIndex)
                    }
                }
            }
        }
    }
}
