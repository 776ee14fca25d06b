/*
 * Builds and holds the application's object graph. The constructor creates one cached provider per
 * numbered binding without calling get(), so nothing is built until something first reads a
 * provider. Each ServiceFactory is given this component, so a factory can read the component's
 * providers, as the analytics worker factory does. Several fields are second names for providers
 * already made, so both names lead to one instance. The remaining methods return a cached
 * instance, build a new uncached object on every call (ApiClient, GameApi, the ConnectivityManager
 * lookup, Clock), or copy providers and instances into the main activity and the application.
 */
package app.factory2;

import androidx.lifecycle.LifecycleObserver;
import app.firebase.KeyValueSink;
import orientation.LockOrientation;
import entrypoint.InitializerEntryPoint;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import ads2.AdWaterfallConfig;
import app.ads2.AdServices;
import app.analytics.attribution.FirebaseAttribution;
import app.analytics2.AnalyticsDispatcher;
import app.analytics2.AnalyticsSyncObserver;
import app.api.ScoresApi;
import app.billing.BillingManager;
import app.database.DatabaseHelper;
import app.events.AppInfo;
import app.events.LogIdProvider;
import app.events.ScheduleRepository;
import app.notification.handlers.NotificationHelper;
import app.repository.AdConfigRepository;
import app.repository.AlarmManager2;
import app.repository.AnalyticsPriceSync;
import app.repository.AppUpdateProcessor;
import app.repository.ConferenceLoader;
import app.repository.DivisionRepository;
import app.repository.DraftStore;
import app.repository.FavoritesState;
import app.repository.GameDetailsRepository;
import app.repository.GameRepository;
import app.repository.HomeFeedRepository;
import app.repository.LeadersRepository;
import app.repository.LeagueSyncer;
import app.repository.LegendsRepository;
import app.repository.NewsRepository;
import app.repository.PlayerStatsFetcher;
import app.repository.PlayerStatsRepository;
import app.repository.PurchaseInteractor;
import app.repository.PushTokenRepository;
import app.repository.RosterRepository;
import app.repository.ScheduleFilterRepository;
import app.repository.SelroTroStore;
import app.repository.StandingsRepository;
import app.repository.TeamInjuriesRepository;
import app.repository.TeamRecordMap;
import app.repository.TeamRepository;
import app.repository.TeamSeasonStatsRepository;
import app.repository.WeeklyDataRefresher;
import app.scores.AppServices;
import app.scores.AppStrings;
import app.scores.AppViewModel;
import app.scores.CalendarTracker;
import app.scores.ConnectivityAlerter;
import app.scores.ConnectivityObserver;
import app.scores.FavoriteTeamsStore;
import app.scores.FavoritesRepository;
import app.scores.MigrationRunner;
import app.scores.NetworkChecker;
import app.scores.PlayServicesAvailability;
import app.scores.RequestParams;
import app.scores.ScheduleDependencies;
import app.scores.ServerAlertProvider;
import com.selterex.app.provider.RemoteConfigProvider;
import app.scores.SessionIdProvider2;
import app.scores.ShortcutPublisher;
import app.scores.SubscriptionSync;
import app.scores.TeamLogoResolver;
import app.scores.ThemeStateHolder;
import app.scores.TipTracker;
import app.serialization.Serializer;
import app.settings2.AppPreferences;
import app.settings2.LogConfigStore;
import app.settings2.SettingsStore;
import app.settings2.TokenStore;
import app.startup.AppLifecycleObserver;
import app.widget.games.GamesWidgetUpdater;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import app.assets.GameApi;
import app.util3.ApiClient;

import com.selterex.app.SelteRex;
import com.selterex.app.SelteRex_GeneratedInjector;
import com.selterex.app.ui.activities.MainActivity;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import java.time.Clock;

/**
 * The application-wide component: one provider per binding, each built by {@link ServiceFactory} under its id
 * and kept once ({@link DoubleCheck}). Activities reach it through Hilt's entry points, the application through
 * {@link #instance(Application)}.
 */
public final class AppComponent
implements SingletonComponent,
HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
InitializerEntryPoint,
app.widget.games.GamesWidgetEntryPoint,
SelteRex_GeneratedInjector,
GeneratedComponent {

    /** The application context, read by the providers as {@code appModule.a} and {@code contextModule.a}. */
    public static final class ContextModule {
        public final Context a;

        /**
         * Package-private: only code in this package makes one; here it wraps the Application
         * passed to instance.
         */
        ContextModule(Context context) {
            this.a = context;
        }
    }

    public final ContextModule appModule;
    /**
     * Assigned the same module object as appModule in the constructor, so both names read one
     * context.
     */
    public final ContextModule contextModule;
    /** Id 0: the worker factories that WorkManager's configuration is built from. */
    public final ServiceFactory serviceFactory;
    /**
     * Every Provider field is a DoubleCheck wrapper from binding; the first get() builds the
     * object and every later get() returns it, so all readers of a field share one instance.
     */
    public final Provider<AnalyticsWorkerFactory> analyticsWorkerFactory;
    /**
     * Typed AnalyticsPriceSync under this name; the analytics worker factory reads a field of this
     * name to build each worker.
     */
    public final Provider<AnalyticsPriceSync> selteRexAnalyticsRepository;
    public final Provider<DatabaseHelper> sqLite;
    public final Provider<Serializer> serializer;
    public final Provider<ScoresApi> apiService;
    public final Provider<RequestParams> requestParams;
    public final Provider<AppInfo> appInfo;
    /**
     * Also passed to each analytics worker built by AnalyticsWorkerFactory.
     */
    public final Provider<LogIdProvider> logIdProvider;
    public final Provider<LogConfigStore> dataSource;
    /**
     * Given to each analytics worker and, as a provider, to the main activity.
     */
    public final Provider<SessionIdProvider2> sessionProvider;
    public final Provider<AdWaterfallConfig> adWaterfallConfig;
    public final Provider<FavoritesRepository> favoritesRepository;
    public final Provider<AppPreferences> configurationDataSource;
    public final Provider<AppLifecycleObserver> appLifecycleObserver;
    public final Provider<AppViewModel> appViewModel;
    public final Provider<SettingsStore> dataStoreProvider;
    /**
     * Given to the main activity as the provider behind its event tracker.
     */
    public final Provider<AnalyticsDispatcher> analyticsDispatcher;
    public final Provider<AnalyticsSyncObserver> analyticsSyncObserver;
    /**
     * The one background scope: injectSelteRex and appCoroutineScope() both hand it out, and
     * coroutineScope2 reaches it too.
     */
    public final Provider<CoroutineScope> applicationBackgroundScope;
    /**
     * Besides attribution, this instance is what logger() returns as the KeyValueSink.
     */
    public final Provider<FirebaseAttribution> firebaseAttribution;
    public final Provider<FavoriteTeamsStore> favoriteTeamsStore;
    public final Provider<CalendarTracker> calendarTracker;
    /**
     * Fully qualified because the imported ScheduleRepository, from app.events, is another type;
     * that one is held by scheduleRepository under id 32.
     */
    public final Provider<app.repository.ScheduleRepository> calendarRepository;
    public final Provider<GameRepository> gameRepository;
    public final Provider<TeamRepository> teamRepository;
    public final Provider<FavoritesState> favoritesState;
    public final Provider<AdConfigRepository> adConfigRepository;
    public final Provider<WeeklyDataRefresher> weeklyDataRefresher;
    public final Provider<AppUpdateProcessor> appUpdateProcessor;
    public final Provider<ConferenceLoader> conferenceRepository;
    public final Provider<DivisionRepository> divisionRepository;
    public final Provider<ScheduleRepository> scheduleRepository;
    public final Provider<TeamRecordMap> teamRecordMap;
    public final Provider<StandingsRepository> standingsRepository;
    public final Provider<MigrationRunner> migrationRunner;
    public final Provider<ScheduleFilterRepository> scheduleFilterRepository;
    public final Provider<NetworkChecker> networkChecker;
    public final Provider<LeagueSyncer> leagueSyncer;
    /**
     * Read also as alarmManager; both names give one instance.
     */
    public final Provider<AlarmManager2> subscriptionRepository;
    public final Provider<PushTokenRepository> pushTokenRepository;
    public final Provider<TokenStore> pushTokenDataSource;
    public final Provider<ConnectivityObserver> connectivityObserver;
    public final Provider<NotificationHelper> notificationHelper;
    public final Provider<TeamLogoResolver> teamLogoResolver;
    public final Provider<SubscriptionSync> subscriptionSync;
    /**
     * Read both by gamesWidgetUpdater() for the widget entry point and by the main activity as a
     * provider, so both get one updater.
     */
    public final Provider<GamesWidgetUpdater> glanceAppWidgetViewModel;
    public final Provider<AppStrings> appStrings;
    public final Provider<ThemeStateHolder> themeStateHolder;
    public final Provider<AdServices> adServices;
    public final Provider<ShortcutPublisher> shortcutPublisher;
    public final Provider<AppServices> appServices;
    public final Provider<ServerAlertProvider> serverAlertProvider;
    public final Provider<ConnectivityAlerter> connectivityAlerter;
    public final Provider<SelroTroStore> selroTroStore;
    public final Provider<DraftStore> draftStore;
    public final Provider<TipTracker> tipTracker;
    public final Provider<HomeFeedRepository> homeFeedRepository;
    public final Provider<GameDetailsRepository> gameDetailsRepository;
    public final Provider<LegendsRepository> legendsRepository;
    public final Provider<TeamInjuriesRepository> teamInjuriesRepository;
    public final Provider<ScheduleDependencies> scheduleDependencies;
    public final Provider<BillingManager> billingManager;
    public final Provider<PurchaseInteractor> purchaseInteractor;
    public final Provider<NewsRepository> newsRepository;
    public final Provider<PlayServicesAvailability> playServicesAvailability;
    public final Provider<PlayerStatsFetcher> playerStatsFetcher;
    public final Provider<LeadersRepository> leadersRepository;
    public final Provider<RosterRepository> rosterRepository;
    public final Provider<PlayerStatsRepository> playerStatsRepository;

    // Names other callers read for the same bindings.
    /** The same Retrofit proxy: the same binding as {@link #apiService}. */
    public final Provider<ScoresApi> scoresApi;
    /** The application scope: the same binding as {@link #applicationBackgroundScope}. */
    public final Provider<CoroutineScope> coroutineScope2;
    /** Start-up and resume work: the same binding as {@link #appLifecycleObserver}. */
    public final Provider<AppLifecycleObserver> appInitializationProvider;
    /** Network state: the same binding as {@link #networkChecker}. */
    public final Provider<NetworkChecker> connectivityState;
    /** The schedule-filter settings: the same binding as {@link #scheduleFilterRepository}. */
    public final Provider<ScheduleFilterRepository> settingsRepository;
    /** Game and team alerts: the same binding as {@link #subscriptionRepository}. */
    public final Provider<AlarmManager2> alarmManager;
    /** The time zone kept with the calendar: the same binding as {@link #calendarTracker}. */
    public final Provider<CalendarTracker> timeZoneProvider;
    /** The theme: the same binding as {@link #themeStateHolder}. */
    public final Provider<ThemeStateHolder> themeProviderProvider;
    /** The app's league: the same binding as {@link #appInfo}. */
    public final Provider<TeamSeasonStatsRepository> teamSeasonStatsRepository;

    /**
     * No get() is called while the fields are filled, so the order of ids does not depend on which
     * bindings need which; only the aliases must come after the fields they copy, or they would
     * copy null.
     */
    private AppComponent(Application application) {
        // The module wraps the Application itself, so any binding reading it gets the application
        // context rather than an activity's.
        this.appModule = new ContextModule(application);
        this.contextModule = appModule;
        // Id 0 alone is a plain ServiceFactory, not wrapped by binding, so it is not cached as a
        // provider.
        this.serviceFactory = new ServiceFactory(this, 0);
        // Ids 1 to 69 follow the field order; id 70 is assigned after the aliases.
        this.analyticsWorkerFactory = binding(1);
        this.selteRexAnalyticsRepository = binding(2);
        this.sqLite = binding(3);
        this.serializer = binding(4);
        this.apiService = binding(5);
        this.requestParams = binding(6);
        this.appInfo = binding(7);
        this.logIdProvider = binding(8);
        this.dataSource = binding(9);
        this.sessionProvider = binding(10);
        this.adWaterfallConfig = binding(11);
        this.favoritesRepository = binding(12);
        this.configurationDataSource = binding(13);
        this.appLifecycleObserver = binding(14);
        this.appViewModel = binding(15);
        this.dataStoreProvider = binding(16);
        this.analyticsDispatcher = binding(17);
        this.analyticsSyncObserver = binding(18);
        this.applicationBackgroundScope = binding(19);
        this.firebaseAttribution = binding(20);
        this.favoriteTeamsStore = binding(21);
        this.calendarTracker = binding(22);
        this.calendarRepository = binding(23);
        this.gameRepository = binding(24);
        this.teamRepository = binding(25);
        this.favoritesState = binding(26);
        this.adConfigRepository = binding(27);
        this.weeklyDataRefresher = binding(28);
        this.appUpdateProcessor = binding(29);
        this.conferenceRepository = binding(30);
        this.divisionRepository = binding(31);
        this.scheduleRepository = binding(32);
        this.teamRecordMap = binding(33);
        this.standingsRepository = binding(34);
        this.migrationRunner = binding(35);
        this.scheduleFilterRepository = binding(36);
        this.networkChecker = binding(37);
        this.leagueSyncer = binding(38);
        this.subscriptionRepository = binding(39);
        this.pushTokenRepository = binding(40);
        this.pushTokenDataSource = binding(41);
        this.connectivityObserver = binding(42);
        this.notificationHelper = binding(43);
        this.teamLogoResolver = binding(44);
        this.subscriptionSync = binding(45);
        this.glanceAppWidgetViewModel = binding(46);
        this.appStrings = binding(47);
        this.themeStateHolder = binding(48);
        this.adServices = binding(49);
        this.shortcutPublisher = binding(50);
        this.appServices = binding(51);
        this.serverAlertProvider = binding(52);
        this.connectivityAlerter = binding(53);
        this.selroTroStore = binding(54);
        this.draftStore = binding(55);
        this.tipTracker = binding(56);
        this.homeFeedRepository = binding(57);
        this.gameDetailsRepository = binding(58);
        this.legendsRepository = binding(59);
        this.teamInjuriesRepository = binding(60);
        this.scheduleDependencies = binding(61);
        this.billingManager = binding(62);
        this.purchaseInteractor = binding(63);
        this.newsRepository = binding(64);
        this.playServicesAvailability = binding(65);
        this.playerStatsFetcher = binding(66);
        this.leadersRepository = binding(67);
        this.rosterRepository = binding(68);
        this.playerStatsRepository = binding(69);
        // The aliases reuse the provider objects, so a read through either name triggers at most
        // one build and yields the same instance.
        this.scoresApi = apiService;
        this.coroutineScope2 = applicationBackgroundScope;
        this.appInitializationProvider = appLifecycleObserver;
        this.connectivityState = networkChecker;
        this.settingsRepository = scheduleFilterRepository;
        this.alarmManager = subscriptionRepository;
        this.timeZoneProvider = calendarTracker;
        this.themeProviderProvider = themeStateHolder;
        this.teamSeasonStatsRepository = binding(70);
    }

    /** Builds the graph for the application; bindings are created on first use. */
    public static AppComponent instance(Application application) {
        // Each call makes a whole new graph with its own providers, so the caller must keep the
        // returned component; a second call would give second copies of every binding.
        return new AppComponent(application);
    }

    /**
     * The cast is unchecked because of erasure: the declared type of the receiving field must
     * match what the id builds, since a mismatch shows up only where the value is used, as a
     * ClassCastException.
     */
    @SuppressWarnings("unchecked")
    private <T> Provider<T> binding(int id) {
        // A new ServiceFactory per id, wrapped by DoubleCheck so it is invoked at most once even
        // when threads race on the first get().
        return (Provider<T>) (Provider<?>) DoubleCheck.provider(new ServiceFactory(this, id));
    }

    /**
     * A new ApiClient on each call; only the DatabaseHelper it wraps is the shared instance.
     */
    public ApiClient apiClient() {
        return new ApiClient(sqLite.get());
    }

    /**
     * A new GameApi on each call, given the application context and the shared Serializer.
     */
    public GameApi gameApi() {
        return new GameApi(appModule.a, serializer.get());
    }

    /**
     * A fresh lookup on each call; the cast holds because CONNECTIVITY_SERVICE names the
     * ConnectivityManager service.
     */
    public ConnectivityManager connectivityManager() {
        return (ConnectivityManager) appModule.a.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * A new Clock on each call, in the default time zone as it is at that moment, so a later zone
     * change is seen by later calls only.
     */
    public Clock clock() {
        return Clock.systemDefaultZone();
    }

    @Override
    public GamesWidgetUpdater gamesWidgetUpdater() {
        // Returns the cached updater, the same instance behind the provider MainActivity receives.
        return glanceAppWidgetViewModel.get();
    }

    /**
     * Hands out the instance, not the provider, so every caller gets the one shared AdServices.
     */
    public AdServices adComponents() {
        return adServices.get();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // A new builder on each call; each builder receives this component.
        return new SubComponent.Builder(this);
    }

    /** Sets MainActivity's injected fields from this graph and its activity component. */
    void injectMainActivity(MainComponent activityComponent, MainActivity activity) {
        // Fields fed from this graph receive its providers, so the activity builds or fetches
        // those objects only when it calls get(); lockOrientation is the exception, built here at
        // once.
        activity.initialDialogManager = activityComponent.provider3;
        // A new LockOrientation per injection, tied to this activity and the shared AppViewModel.
        activity.lockOrientation = new LockOrientation(activity, appViewModel.get());
        activity.widgetViewModelProvider = glanceAppWidgetViewModel;
        activity.shortcutsConfiguration = shortcutPublisher;
        activity.googlePlayAppUpdateProvider = activityComponent.provider0;
        activity.billingProvider = billingManager;
        // The activity's analytics field gets the sync observer's provider, the same instance
        // analyticsLifecycleObserver() returns.
        activity.selteRexAnalytics = analyticsSyncObserver;
        activity.sessionProvider = sessionProvider;
        activity.adControllerProvider = activityComponent.interstitialAdProvider;
        activity.eventTracker = analyticsDispatcher;
        activity.teamFavoritesProvider = favoriteTeamsStore;
        // A new cached provider per injection: one RemoteConfigProvider per activity instance, not
        // shared with other activities or with the graph.
        activity.remoteConfigProvider = DoubleCheck.provider(RemoteConfigProvider::new);
    }

    /**
     * Sets the application's injected fields from this graph. The push-token check is the one the
     * start-up observer holds; the main scope is made here, the graph has none.
     */
    @Override
    public void injectSelteRex(SelteRex selteRex) {
        // Fetched once and used for two fields, so pushConfiguration comes from the very observer
        // stored as appInitialization.
        AppLifecycleObserver appInitialization = appLifecycleObserver.get();
        selteRex.pushConfiguration = appInitialization.getAppStateTracker();
        selteRex.shortcutsConfiguration = shortcutPublisher.get();
        selteRex.attributionConfiguration = firebaseAttribution.get();
        selteRex.appInitialization = appInitialization;
        // Read through the alias, so this is the same CalendarTracker as calendarTracker.
        selteRex.timeZoneProvider = timeZoneProvider.get();
        selteRex.appConfig = appViewModel.get();
        // A new MainScope per injection, made outside the graph; MainScope has a SupervisorJob on
        // the main dispatcher, so one failing child does not cancel the others.
        selteRex.mainScope = CoroutineScopeKt.MainScope();
        // The shared background scope, the same instance appCoroutineScope() returns.
        selteRex.backgroundScope = applicationBackgroundScope.get();
    }

    @Override
    public CoroutineScope appCoroutineScope() {
        return applicationBackgroundScope.get();
    }

    @Override
    public LifecycleObserver analyticsLifecycleObserver() {
        // The sync observer is handed out under its LifecycleObserver type; it is the same
        // instance the activity's analytics field reaches.
        return analyticsSyncObserver.get();
    }

    @Override
    public KeyValueSink logger() {
        // The attribution object doubles as the KeyValueSink, the same instance injectSelteRex
        // stores as attributionConfiguration.
        return firebaseAttribution.get();
    }

    @Override
    public AdWaterfallConfig adWaterfallConfig() {
        // The cached waterfall config, shared with every other reader of this binding.
        return adWaterfallConfig.get();
    }
}
