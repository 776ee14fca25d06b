/*
 * Implements a Dagger provider that builds the application's object graph one dependency at a
 * time, choosing what to build from an integer id. Each ServiceFactory instance is bound to one id
 * and to the AppComponent it was created with. On every call, get() constructs its object,
 * fetching other dependencies through the component's own providers and accessor methods. Building
 * one object can therefore build many others in turn, and the heaviest of these is the lifecycle
 * observer under id 14. Outside id 19 and id 65, get() keeps no cache of its own and constructs a
 * new object on each call, so any reuse comes from how the component wraps these providers.
 */
package app.factory2

import androidx.hilt.work.HiltWorkerFactory
import androidx.hilt.work.WorkerAssistedFactory
import androidx.work.ListenableWorker
import com.google.common.collect.ImmutableMap


import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context

import app.scores.SessionIdProvider
import app.scores.ServerAlertProvider
import app.scores.ConnectivityAlerter
import app.scores.SessionIdProvider2
import app.scores.MigrationRunner
import app.scores.FavoriteTeamsStore
import app.scores.PushTokenSync
import app.scores.TeamLogoResolver
import app.scores.AppStrings
import app.scores.ThemeStateHolder
import app.scores.CalendarTracker
import app.scores.TipTracker
import app.scores.RequestParams
import app.scores.NetworkChecker
import app.scores.BuildAppInfo
import app.scores.FavoritesRepository
import app.scores.AppViewModel
import app.scores.ConnectivityObserver
import app.scores.SubscriptionSync
import app.scores.ShortcutPublisher
import app.scores.AppServices
import app.scores.PlayServicesAvailability
import app.scores.ScheduleDependencies

import com.google.android.gms.common.GoogleApiAvailability
import com.selterex.app.ScoresApplication
import com.selterex.domain.model.app.App

import app.repository.TeamRepository
import app.repository.TeamSeasonStatsRepository
import app.repository.SelroTroStore
import app.repository.TeamRecordMap
import app.repository.FavoritesState
import app.repository.GameDetailsRepository
import app.repository.TeamInjuriesRepository
import app.repository.WeeklyDataRefresher
import app.repository.LegendsRepository
import app.repository.LeadersRepository
import app.repository.PlayerStatsRepository
import app.repository.PurchaseInteractor
import app.repository.PushTokenRepository
import app.repository.RosterRepository
import app.repository.ScheduleFilterRepository
import app.repository.AnalyticsPriceSync
import app.repository.LeagueSyncer
import app.repository.AdConfigRepository
import app.repository.AppUpdateProcessor
import app.repository.CalendarRepository
import app.repository.GameRepository
import app.repository.ConferenceLoader
import app.repository.DivisionRepository
import app.repository.StandingsRepository
import app.repository.AlarmManager2
import app.repository.DraftStore
import app.repository.HomeFeedRepository
import app.repository.NewsRepository
import app.repository.PlayerStatsFetcher

import app.info.ScheduleRepository

import app.api.ScoresApi
import app.api.ResponseInterceptor
import app.api.interceptor.HeaderInterceptor
import app.data.schedule.ResponseFetcher
import app.api.source.GameSource
import app.api.source.ScoresSource
import app.data.schedule.AppUpdateRepository
import app.api.source.ScheduleSource
import app.api.source.TeamSource

import app.serialization.Serializer
import app.database.DatabaseHelper
import app.db.games.ScheduleDao
import app.database.dao.ConferenceDao
import app.database.dao.SubscriptionDao
import app.assets.GameApi
import app.analytics2.AnalyticsDispatcher
import app.analytics2.AnalyticsSyncObserver
import app.analytics.AnalyticsTracker
import app.analytics.attribution.FirebaseAttribution
import ads2.AdWaterfallConfig
import app.ads2.AdServices
import app.widget.games.GamesWidgetUpdater
import app.notification.handlers.NotificationHelper
import app.billing.BillingManager
import app.startup.AppLifecycleObserver
import app.dispatchers.AppDispatchers
import app.sync.SyncTask

import java.util.concurrent.TimeUnit

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

import dagger.hilt.android.internal.Contexts
import dagger.internal.Preconditions
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import logging.logError


import app.util3.CodecAdapterImpl
import app.util3.DatabaseAccessor

import app.settings2.AppPreferences
import app.settings2.LogConfigStore
import app.settings2.TokenStore
import app.settings2.SettingsStore

/** The system property that holds the backend's base URL; it must end in "/". */
const val API_URL_PROPERTY = "scores.api.url"

/** Creates the dependency that belongs to [id] each time it is requested. */
class ServiceFactory(@JvmField val component: AppComponent, @JvmField val id: Int) : dagger.internal.Provider<Any> {

  /**
   * Dispatches on the fixed id and returns the dependency as Any, leaving the cast to the caller.
   * Ids run from 0 to 70; any other id reaches the else branch and throws AssertionError carrying
   * the id. Because many branches call component.x.get(), a call can recurse into other
   * ServiceFactory instances before this one returns.
   */
  override fun get(): Any {
    // Copies the field into a local that shadows it; since the property is a val, every branch
    // below reads the same component.
    val component = component
    return when (id) {
      // Maps a single worker class name to the analytics worker's assisted factory. The cast only
      // changes the static type to the Provider type that HiltWorkerFactory takes and is not
      // checked at runtime.
      0 -> {
        // The worker key is a class name written as a string, so renaming or moving
        // SelteRexAnalyticsWorker does not update it.
        HiltWorkerFactory(
          ImmutableMap.of(
            "com.selterex.app.worker.SelteRexAnalyticsWorker",
            component.analyticsWorkerFactory as javax.inject.Provider<WorkerAssistedFactory<out ListenableWorker>>,
          ),
        )
      }

      // Hands this provider itself to the worker factory, so that factory holds a reference back
      // to the id and component used here.
      1 -> AnalyticsWorkerFactory(this)

      // A ResponseFetcher is built inline from the same ScoresApi and Serializer providers, so it
      // is not shared with the fetcher built under id 39.
      2 -> AnalyticsPriceSync(
          component.apiClient(),
          component.serializer.get(),
          ResponseFetcher(
              component.apiService.get(),
              component.serializer.get(),
          ),
      )

      // Opens the helper on a database file named after the app's package.
      3 -> {
        val context = component.appModule.a
        // The file name is the package name with ".db" appended, so a package "com.example.scores"
        // gives "com.example.scores.db".
        val name = context.packageName + ".db"
        DatabaseHelper(context, name, null, 28, 0)
      }

      // Has no dependencies; the other branches reach it through component.serializer rather than
      // calling this branch directly.
      4 -> Serializer()

      // Builds the Retrofit proxy for ScoresApi over a configured OkHttp client. The JSON
      // converter and the header interceptor both come from other providers, so the serializer and
      // request parameters are built first.
      5 -> {
        val serializer = component.serializer.get()
        val apiConfig = component.requestParams.get()
        // The base URL comes from the system property, with a built-in default when the property
        // is unset; toHttpUrl throws IllegalArgumentException for a malformed value.
        val baseUrl = System.getProperty(API_URL_PROPERTY, "https://api.sportsfeed.example/").toHttpUrl()
        // An HttpUrl always has at least one path segment, so indexing the last one is in range; a
        // trailing "/" shows up as a final empty segment.
        val pathSegments = baseUrl.pathSegments
        if ("" != pathSegments[pathSegments.size - 1]) {
          throw IllegalArgumentException("baseUrl must end in /: $baseUrl")
        }
        val clientBuilder = OkHttpClient.Builder()
        // Only the read timeout is changed, to 15 seconds; connect and write timeouts keep the
        // OkHttp defaults.
        clientBuilder.readTimeout(15L, TimeUnit.SECONDS)
        // Application interceptors run in the order they are added. HeaderInterceptor is first, so
        // the logger below sees the headers it adds.
        clientBuilder.addInterceptor(HeaderInterceptor(apiConfig))
        val verboseLogging = apiConfig.verboseLogging
        val logging = HttpLoggingInterceptor()
        // HEADERS logs request and response lines and headers but no bodies. NONE keeps the
        // interceptor in the chain but logs nothing.
        logging.level = if (verboseLogging) HttpLoggingInterceptor.Level.HEADERS else HttpLoggingInterceptor.Level.NONE
        clientBuilder.addInterceptor(logging)
        // Added last, so ResponseInterceptor sits closest to the network and handles each response
        // before the logger and the header interceptor see it.
        clientBuilder.addInterceptor(ResponseInterceptor())
        val client = clientBuilder.build()
        // The converter uses the serializer's Json configuration, so JSON settings are shared with
        // every other user of the Serializer.
        val json = serializer.json()
        // Sets the media type that the converter attaches to request bodies it serializes.
        val mediaType = "application/json".toMediaType()
        // Converters: the built-in ones first, then JSON, then the platform defaults; call adapters:
        // the platform defaults only (suspend functions and Response<T>).
        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(json.asConverterFactory(mediaType))
            .build()
        // create() checks that ScoresApi is an interface without type parameters, as the hand
        // inlined form did, and returns the proxy over this instance.
        retrofit.create(ScoresApi::class.java)
      }

      // Request parameters combine the context, app info and the log id provider. The same object
      // also supplies the verboseLogging flag that the HTTP client under id 5 reads.
      6 -> RequestParams(
          component.appModule.a,
          component.appInfo.get(),
          component.logIdProvider.get(),
      )

      7 -> BuildAppInfo(
          component.appModule.a,
      )

      // Reads from the shared data source only; the variant under id 10 also takes the app
      // dispatcher.
      8 -> SessionIdProvider(
          component.dataSource.get(),
      )

      9 -> LogConfigStore(
          component.appModule.a,
      )

      10 -> SessionIdProvider2(
          component.dataSource.get(),
          AppDispatchers.dispatcher(),
      )

      // Ad waterfall settings depend on the favorites repository, so building them also builds
      // that repository and the configuration data source behind it.
      11 -> AdWaterfallConfig(
          component.appModule.a,
          component.favoritesRepository.get(),
      )

      12 -> FavoritesRepository(
          component.configurationDataSource.get(),
          component.appInfo.get(),
      )

      13 -> AppPreferences(
          component.appModule.a,
          component.serializer.get(),
      )

      // Assembles the app lifecycle observer from most of the graph. It fills two SyncTask objects
      // through their positional fields and builds a PushTokenSync inline. Each dependency is
      // fetched from the component before the observer is constructed, so all of them exist once
      // the constructor runs.
      14 -> {
        val context = component.appModule.a
        val appInfo = component.appInfo.get()
        val appViewModel = component.appViewModel.get()
        val logIdProvider = component.logIdProvider.get()
        val favoriteTeamsStore = component.favoriteTeamsStore.get()
        val calendarTracker = component.calendarTracker.get()
        val adConfigRepository = component.adConfigRepository.get()
        val weeklyDataRefresher = component.weeklyDataRefresher.get()
        val updateScope = component.applicationBackgroundScope.get()
        val updateAppInfo = component.appInfo.get()
        val updateConfiguration = component.favoritesRepository.get()
        val appUpdateProcessor = component.appUpdateProcessor.get()
        val scheduleRepository = component.scheduleRepository.get()
        // Requested here, but not handed to the update task.
        component.standingsRepository.get()
        // The update task gets its fields first through fifth, from the background scope through
        // the schedule repository; sixth and seventh are not set here.
        val updateTask = SyncTask()
        updateTask.first = updateScope
        updateTask.second = updateAppInfo
        updateTask.third = updateConfiguration
        updateTask.fourth = appUpdateProcessor
        updateTask.fifth = scheduleRepository
        val migrationRunner = component.migrationRunner.get()
        val resetAppInfo = component.appInfo.get()
        val connectivityState = component.connectivityState.get()
        val leagueRepository = component.weeklyDataRefresher.get()
        val leagueSyncer = component.leagueSyncer.get()
        val resetConfiguration = component.favoritesRepository.get()
        val resetDispatcher = AppDispatchers.dispatcher()
        // The reset task fills second through seventh before first, because first depends on the
        // app read from resetAppInfo.
        val resetTask = SyncTask()
        resetTask.second = resetAppInfo
        resetTask.third = connectivityState
        resetTask.fourth = leagueRepository
        resetTask.fifth = leagueSyncer
        resetTask.sixth = resetConfiguration
        resetTask.seventh = resetDispatcher
        // This when has no else branch, so it must cover every App value; adding a value to App
        // stops this line from compiling until a key is chosen for it. Six apps share the first
        // key, and NBA and NHL each have their own.
        resetTask.first = when (resetAppInfo.app) {
          App.MLB, App.NFL, App.WNBA, App.CFB, App.CBB, App.WCBB -> "reset-2025-05-23"
          App.NBA -> "reset-2025-08-15"
          App.NHL -> "reset-2025-07-23"
        }
        val calendarRepository = component.calendarRepository.get()
        val teamRepository = component.teamRepository.get()
        val subscriptionRepository = component.subscriptionRepository.get()
        val configuration = component.favoritesRepository.get()
        val connectivityObserver = component.connectivityObserver.get()
        val notificationHelper = component.notificationHelper.get()
        val subscriptionSync = component.subscriptionSync.get()
        val teamLogoResolver = component.teamLogoResolver.get()
        val pushTokenRepository = component.pushTokenRepository.get()
        val pushConfiguration = component.favoritesRepository.get()
        val pushNotificationHelper = component.notificationHelper.get()
        val pushScope = component.applicationBackgroundScope.get()
        // PushTokenSync is built here rather than fetched from the component, so each observer
        // built by this branch gets its own instance.
        val pushTokenSync = PushTokenSync(pushTokenRepository, pushConfiguration, pushNotificationHelper, pushScope)
        val settingsRepository = component.settingsRepository.get()
        val dispatcher = AppDispatchers.dispatcher()
        val scope = component.applicationBackgroundScope.get()
        // The argument order must match the observer's constructor position by position. Several
        // arguments share a type, such as the dispatcher and the scope, or two favorites
        // repository values, so swapping two of them may still compile.
        AppLifecycleObserver(
            context,
            appInfo,
            appViewModel,
            logIdProvider,
            favoriteTeamsStore,
            calendarTracker,
            adConfigRepository,
            weeklyDataRefresher,
            updateTask,
            migrationRunner,
            resetTask,
            calendarRepository,
            teamRepository,
            subscriptionRepository,
            configuration,
            connectivityObserver,
            notificationHelper,
            subscriptionSync,
            teamLogoResolver,
            pushTokenSync,
            settingsRepository,
            dispatcher,
            scope,
        )
      }

      // The view model draws on the data store provider, the favorites repository and the
      // analytics dispatcher, which is why many later branches pull in analytics just by asking
      // for appViewModel.
      15 -> AppViewModel(
          component.appInfo.get(),
          component.dataStoreProvider.get(),
          component.favoritesRepository.get(),
          component.analyticsDispatcher.get(),
          AppDispatchers.dispatcher(),
      )

      16 -> SettingsStore(
          component.appModule.a,
      )

      // Firebase attribution appears in both lists: the first holds both trackers, with Firebase
      // first, and the second holds Firebase alone.
      17 -> {
        val appInfo = component.appInfo.get()
        val selteRexAnalytics = component.analyticsSyncObserver.get()
        val firebaseAttribution = component.firebaseAttribution.get()
        AnalyticsDispatcher(
            appInfo,
            listOf<AnalyticsTracker>(firebaseAttribution, selteRexAnalytics),
            listOf(firebaseAttribution),
        )
      }

      18 -> AnalyticsSyncObserver(
          component.appModule.a,
          component.selteRexAnalyticsRepository.get(),
          component.applicationBackgroundScope.get(),
      )

      19 -> {
        // Takes the scope that already lives on the Application rather than creating one; the cast
        // throws ClassCastException if the application is not a ScoresApplication.
        val applicationScope = (Contexts.getApplication(component.appModule.a) as ScoresApplication).applicationScope
        // Dagger's check throws NullPointerException if the application scope is null, instead of
        // returning a null dependency.
        Preconditions.checkNotNullFromProvides(applicationScope)
        applicationScope
      }

      20 -> FirebaseAttribution(
          AppDispatchers.dispatcher(),
      )

      21 -> FavoriteTeamsStore(
          component.dataStoreProvider.get(),
          component.analyticsDispatcher.get(),
          AppDispatchers.dispatcher(),
      )

      22 -> CalendarTracker(
          component.dataStoreProvider.get(),
          component.calendarRepository.get(),
          component.analyticsDispatcher.get(),
          component.applicationBackgroundScope.get(),
      )

      // The constructor takes favoritesState before gameRepository, which is not the order the
      // locals are fetched in.
      23 -> {
        val appInfo = component.appInfo.get()
        val gameRepository = component.gameRepository.get()
        val gameApi = component.gameApi()
        val favoritesState = component.favoritesState.get()
        val scope = component.applicationBackgroundScope.get()
        CalendarRepository(appInfo, favoritesState, gameRepository, gameApi, scope)
      }

      24 -> GameRepository(
          component.appInfo.get(),
          component.gameApi(),
          component.teamRepository.get(),
          GameSource(
              component.apiService.get(),
          ),
          ScoresSource(
              component.apiService.get(),
          ),
      )

      // The codec adapter is created empty, then given the SQLite helper and the IO dispatcher
      // through properties before being passed to the repository.
      25 -> {
        val appInfo = component.appInfo.get()
        val helper = component.sqLite.get()
        val defaultScheduler = Dispatchers
        val ioDispatcher = Dispatchers.IO
        val adapter = CodecAdapterImpl()
        adapter.helper = helper
        adapter.dispatcher = ioDispatcher
        val favoritesState = component.favoritesState.get()
        TeamRepository(appInfo, adapter, favoritesState)
      }

      // Favorites state is built from the API client and serializer only, with no database access.
      26 -> FavoritesState(
          component.apiClient(),
          component.serializer.get(),
      )

      27 -> AdConfigRepository(
          component.apiClient(),
          component.serializer.get(),
      )

      28 -> WeeklyDataRefresher(
          ScheduleDao(
              component.sqLite.get(),
          ),
      )

      // Builds the update processor with a fresh AppUpdateRepository over the ScoresApi, along
      // with the league, conference, division, team, game and ad repositories it updates.
      29 -> {
        val appUpdateSource = AppUpdateRepository(component.apiService.get())
        val configuration = component.favoritesRepository.get()
        val leagueRepository = component.weeklyDataRefresher.get()
        val conferenceRepository = component.conferenceRepository.get()
        val divisionRepository = component.divisionRepository.get()
        val teamRepository = component.teamRepository.get()
        val gameRepository = component.gameRepository.get()
        val adConfigRepository = component.adConfigRepository.get()
        val favoritesState = component.favoritesState.get()
        val appInfo = component.appInfo.get()
        AppUpdateProcessor(
            configuration,
            appUpdateSource,
            leagueRepository,
            conferenceRepository,
            divisionRepository,
            teamRepository,
            gameRepository,
            adConfigRepository,
            favoritesState,
            appInfo,
        )
      }

      30 -> ConferenceLoader(
          ConferenceDao(
              component.sqLite.get(),
          ),
      )

      // Follows the same pattern as id 25: an accessor is configured with the SQLite helper and
      // the IO dispatcher after construction, then handed to the repository.
      31 -> {
        val helper = component.sqLite.get()
        val defaultScheduler = Dispatchers
        val ioDispatcher = Dispatchers.IO
        val accessor = DatabaseAccessor()
        accessor.helper = helper
        accessor.dispatcher = ioDispatcher
        DivisionRepository(accessor)
      }

      // The schedule repository combines games, team records and the calendar; each of these comes
      // from its own provider.
      32 -> ScheduleRepository(
          component.gameRepository.get(),
          component.teamRecordMap.get(),
          component.calendarRepository.get(),
      )

      // The team record map wraps the ScoresApi in a new ScheduleSource, in addition to using the
      // shared API client and serializer.
      33 -> TeamRecordMap(
          ScheduleSource(
              component.apiService.get(),
          ),
          component.gameRepository.get(),
          component.apiClient(),
          component.serializer.get(),
          component.applicationBackgroundScope.get(),
      )

      34 -> StandingsRepository(
          component.apiClient(),
          GameSource(
              component.apiService.get(),
          ),
          component.serializer.get(),
      )

      // The migration runner reaches the configuration, the data store, settings and the view
      // model, and each is fetched before it is constructed.
      35 -> MigrationRunner(
          component.favoritesRepository.get(),
          component.configurationDataSource.get(),
          component.dataStoreProvider.get(),
          component.apiClient(),
          component.settingsRepository.get(),
          component.serializer.get(),
          component.appViewModel.get(),
          AppDispatchers.dispatcher(),
      )

      36 -> ScheduleFilterRepository(
          component.apiClient(),
          component.serializer.get(),
      )

      37 -> NetworkChecker(
          component.connectivityManager(),
      )

      // LeagueSyncer gets a GameApi and a ScheduleDao constructed inline from the context,
      // serializer and SQLite helper, rather than the instances fetched through
      // component.gameApi() or id 28.
      38 -> {
        val gameApi = GameApi(component.appModule.a, component.serializer.get())
        val teamSource = TeamSource(component.apiService.get())
        val leagueRepository = component.weeklyDataRefresher.get()
        val conferenceRepository = component.conferenceRepository.get()
        val divisionRepository = component.divisionRepository.get()
        val gameRepository = component.gameRepository.get()
        val teamRepository = component.teamRepository.get()
        val scheduleDao = ScheduleDao(component.sqLite.get())
        val favoritesState = component.favoritesState.get()
        LeagueSyncer(
            gameApi,
            teamSource,
            scheduleDao,
            leagueRepository,
            conferenceRepository,
            divisionRepository,
            gameRepository,
            teamRepository,
            favoritesState,
        )
      }

      // The fetcher is built second but passed fourth; the constructor's order is subscription
      // DAO, token repository, log id provider, then fetcher.
      39 -> {
        val subscriptionDao = SubscriptionDao(component.sqLite.get())
        val fetcher = ResponseFetcher(component.apiService.get(), component.serializer.get())
        val pushTokenRepository = component.pushTokenRepository.get()
        val logIdProvider = component.logIdProvider.get()
        val apiClient = component.apiClient()
        val serializer = component.serializer.get()
        val scope = component.applicationBackgroundScope.get()
        AlarmManager2(subscriptionDao, pushTokenRepository, logIdProvider, fetcher, apiClient, serializer, scope)
      }

      // The push token repository takes its data source and the Firebase attribution, linking it
      // to the same attribution object used by analytics.
      40 -> PushTokenRepository(
          component.pushTokenDataSource.get(),
          component.firebaseAttribution.get(),
      )

      41 -> TokenStore(
          component.appModule.a,
      )

      // The observer reads the connectivity manager from the component and publishes into the
      // shared connectivity state using the background scope.
      42 -> ConnectivityObserver(
          component.connectivityState.get(),
          component.connectivityManager(),
          component.applicationBackgroundScope.get(),
      )

      // The NotificationManager is taken from the application context. The exception handler logs
      // any throwable it receives with a fixed message.
      43 -> NotificationHelper(
          component.appModule.a,
          component.appInfo.get(),
          component.appViewModel.get(),
          component.favoriteTeamsStore.get(),
          component.teamRepository.get(),
          Contexts.getApplication(component.appModule.a).getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager,
          component.teamLogoResolver.get(),
          component.applicationBackgroundScope.get(),
          CoroutineExceptionHandler { _, throwable -> logError(throwable, "notification work failed") },
      )

      44 -> TeamLogoResolver(
          component.appModule.a,
          component.teamRecordMap.get(),
          component.appViewModel.get(),
          component.applicationBackgroundScope.get(),
      )

      45 -> SubscriptionSync(
          SubscriptionDao(
              component.sqLite.get(),
          ),
          component.gameRepository.get(),
          component.applicationBackgroundScope.get(),
      )

      // The AlarmManager is taken from the application context rather than from the module's
      // context directly.
      46 -> {
        val context = component.appModule.a
        // This pulls in appLifecycleObserver, whose provider (id 14) requests most of this graph,
        // so building the updater can build all of that too.
        GamesWidgetUpdater(
            context,
            Contexts.getApplication(context).getSystemService(Context.ALARM_SERVICE) as AlarmManager,
            component.appInfo.get(),
            component.appLifecycleObserver.get(),
            component.appViewModel.get(),
            component.teamRepository.get(),
            component.connectivityState.get(),
            component.favoriteTeamsStore.get(),
            component.scheduleRepository.get(),
            component.conferenceRepository.get(),
            component.divisionRepository.get(),
            component.teamLogoResolver.get(),
            component.appStrings.get(),
            component.subscriptionRepository.get(),
            component.settingsRepository.get(),
            component.weeklyDataRefresher.get(),
            component.themeStateHolder.get(),
        )
      }

      // The app strings depend on the view model, so any branch that asks for appStrings also
      // builds the view model's dependencies.
      47 -> AppStrings(
          component.appModule.a,
          component.appInfo.get(),
          component.appViewModel.get(),
      )

      // Combines the view model, strings and team repository under the background scope.
      48 -> ThemeStateHolder(
          component.appViewModel.get(),
          component.appStrings.get(),
          component.teamRepository.get(),
          component.applicationBackgroundScope.get(),
      )

      // The ad services take the clock from a component method rather than from a provider,
      // alongside the ad config and waterfall settings.
      49 -> AdServices(
          component.adWaterfallConfig.get(),
          component.appViewModel.get(),
          component.favoritesRepository.get(),
          component.connectivityObserver.get(),
          component.adConfigRepository.get(),
          component.analyticsDispatcher.get(),
          component.clock(),
          component.favoriteTeamsStore.get(),
          component.teamRepository.get(),
      )

      // The shortcut publisher draws teams, favorites, games, strings and logos, and receives the
      // app dispatcher.
      50 -> ShortcutPublisher(
          component.appModule.a,
          component.appInfo.get(),
          component.teamRepository.get(),
          component.favoriteTeamsStore.get(),
          component.gameRepository.get(),
          component.appStrings.get(),
          component.teamLogoResolver.get(),
          AppDispatchers.dispatcher(),
      )

      51 -> AppServices(
          component.appModule.a,
          component.appViewModel.get(),
          component.analyticsDispatcher.get(),
      )

      52 -> ServerAlertProvider(
          component.favoritesRepository.get(),
          AppDispatchers.dispatcher(),
      )

      53 -> ConnectivityAlerter(
          component.connectivityObserver.get(),
          component.appStrings.get(),
      )

      // Several of the branches below wrap the single ScoresApi in a new source object each time,
      // so sources are never shared between repositories.
      54 -> SelroTroStore(
          ScoresSource(
              component.apiService.get(),
          ),
      )

      55 -> DraftStore(
          ScoresSource(
              component.apiService.get(),
          ),
          component.apiClient(),
          component.serializer.get(),
      )

      56 -> TipTracker(
          component.appModule.a,
          component.serializer.get(),
          component.apiClient(),
          component.appViewModel.get(),
      )

      57 -> HomeFeedRepository(
          AppUpdateRepository(
              component.apiService.get(),
          ),
          component.apiClient(),
          component.serializer.get(),
      )

      58 -> {
        val teamSource = TeamSource(component.apiService.get())
        val apiClient = component.apiClient()
        val serializer = component.serializer.get()
        GameDetailsRepository(apiClient, serializer, teamSource)
      }

      59 -> LegendsRepository(
          AppUpdateRepository(
              component.apiService.get(),
          ),
          component.apiClient(),
          component.serializer.get(),
      )

      60 -> TeamInjuriesRepository(
          ScheduleSource(
              component.apiService.get(),
          ),
          component.apiClient(),
          component.serializer.get(),
          component.weeklyDataRefresher.get(),
      )

      61 -> ScheduleDependencies(
          component.teamRepository.get(),
          component.appViewModel.get(),
          component.settingsRepository.get(),
          component.favoriteTeamsStore.get(),
          component.analyticsDispatcher.get(),
          component.applicationBackgroundScope.get(),
      )

      62 -> BillingManager(
          component.appModule.a,
          component.appInfo.get(),
          component.connectivityState.get(),
          component.purchaseInteractor.get(),
          component.logIdProvider.get(),
          component.analyticsDispatcher.get(),
          component.applicationBackgroundScope.get(),
          AppDispatchers.dispatcher(),
      )

      63 -> PurchaseInteractor(
          AppUpdateRepository(
              component.apiService.get(),
          ),
          component.favoritesRepository.get(),
          component.analyticsDispatcher.get(),
      )

      64 -> NewsRepository(
          TeamSource(
              component.apiService.get(),
          ),
      )

      // GoogleApiAvailability.getInstance() returns the library's shared instance, so only the
      // wrapper is new on each call.
      65 -> PlayServicesAvailability(
          GoogleApiAvailability.getInstance(),
      )

      66 -> PlayerStatsFetcher(
          GameSource(
              component.apiService.get(),
          ),
      )

      67 -> LeadersRepository(
          ScheduleSource(
              component.apiService.get(),
          ),
          component.apiClient(),
          component.serializer.get(),
      )

      68 -> RosterRepository(
          ScoresSource(
              component.apiService.get(),
          ),
          component.apiClient(),
          component.serializer.get(),
      )

      69 -> PlayerStatsRepository(
          ScheduleSource(
              component.apiService.get(),
          ),
          component.apiClient(),
          component.serializer.get(),
      )

      // Unlike its neighbours, this repository receives the ScoresApi itself rather than a source
      // wrapping it; the branch after this one handles every unknown id.
      70 -> TeamSeasonStatsRepository(
          component.apiService.get(),
          component.apiClient(),
          component.serializer.get(),
      )

      else -> throw AssertionError(id)
    }
  }
}
