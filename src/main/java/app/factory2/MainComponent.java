/*
 * Activity-level Hilt component for MainActivity, built by SubComponent's activity builder from
 * the app component, that SubComponent and the activity. It keeps four DoubleCheck-wrapped
 * providers over SwitchingProviders with component kind 0. For view models it hands Hilt two
 * things, built fresh on each call: a map whose keys are the class names of injectable view
 * models, and a ViewModelComponent.Builder over the app and retained components. The components
 * that builder makes supply the providers behind those keys. Activity injection is passed on to
 * the app component together with this component.
 */
package app.factory2;

import com.selterex.app.ui.activities.MainActivity;
import com.selterex.app.ui.activities.MainActivity_GeneratedInjector;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;
import dagger.internal.Provider;

import java.util.Map;

public final class MainComponent
implements ActivityComponent,
MainActivity_GeneratedInjector,
DefaultViewModelFactories.ActivityEntryPoint,
HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
GeneratedComponent {
    /**
     * The activity this component was made for; SubComponent's builder casts it to MainActivity
     * before passing it in.
     */
    public final MainActivity activity;
    /**
     * The retained component that built this one; every ViewModelComponent.Builder made here is
     * given it.
     */
    public final SubComponent componentFactory;
    public final AppComponent parent;
    /**
     * Each of these four fields holds a DoubleCheck over a SwitchingProvider; the constructor
     * shows which id feeds which field.
     */
    public final Provider provider0;
    public final Provider appReviewProvider;
    public final Provider interstitialAdProvider;
    public final Provider provider3;

    /**
     * All three fields are set before any provider is made. No get() is called here, so nothing
     * behind the providers is built until first use.
     */
    public MainComponent(AppComponent appComponent, SubComponent subComponent, MainActivity mainActivity) {
        this.parent = appComponent;
        this.componentFactory = subComponent;
        this.activity = mainActivity;
        // Field and id differ: appReviewProvider uses id 2, interstitialAdProvider id 3 and
        // provider3 id 1. DoubleCheck makes each return one instance for this component.
        SwitchingProvider switchingProvider = new SwitchingProvider(appComponent, this, 0, 0);
        this.provider0 = DoubleCheck.provider((Provider)switchingProvider);
        switchingProvider = new SwitchingProvider(appComponent, this, 2, 0);
        this.appReviewProvider = DoubleCheck.provider((Provider)switchingProvider);
        switchingProvider = new SwitchingProvider(appComponent, this, 3, 0);
        this.interstitialAdProvider = DoubleCheck.provider((Provider)switchingProvider);
        SwitchingProvider switchingProvider2 = new SwitchingProvider(appComponent, this, 1, 0);
        this.provider3 = DoubleCheck.provider((Provider)switchingProvider2);
    }

    // Keys are the class names of the injectable view models, in the order of their ViewModelComponent
    // providers (ids 0-4, 15-31 and 33-41).
    public final Map<Class<?>, Boolean> buildViewModelMap() {
        // Thirty-one keys, one per entry below, matching the capacity given here; every value is
        // TRUE. ViewModelComponent.getHiltViewModelMap uses the same strings in the same order, so
        // a view model added to or removed from one map has to change in the other too.
        MapBuilder<String, Boolean> mapBuilder = MapBuilder.newMapBuilder(31);
        Boolean value = Boolean.TRUE;
        mapBuilder.put("app.gamesummary.GameSummaryViewModel", value);
        mapBuilder.put("app.schedules.filter.DraftFilterViewModel", value);
        mapBuilder.put("app.selrotro.SelroTroViewModel", value);
        mapBuilder.put("app.draft.DraftViewModel", value);
        mapBuilder.put("app.game.GameDetailViewModel", value);
        mapBuilder.put("app.legend.state.LegendViewModel", value);
        mapBuilder.put("app.bririro2.HomeViewModel", value);
        mapBuilder.put("app.purchase.PurchaseStateViewModel", value);
        mapBuilder.put("app.news.NewsViewModel", value);
        mapBuilder.put("app.alarm.notify.NotificationSettingsViewModel", value);
        mapBuilder.put("app.player.PlayerDetailViewModel", value);
        mapBuilder.put("app.billing3.PurchaseViewModel", value);
        mapBuilder.put("app.schedule.filter.ScheduleFilterViewModel", value);
        mapBuilder.put("app.schedule.ScheduleViewModel", value);
        mapBuilder.put("app.alerts.ServerAlertDialogViewModel", value);
        mapBuilder.put("app.alerts.ServerAlertSheetViewModel", value);
        mapBuilder.put("app.settings.SettingsViewModel", value);
        mapBuilder.put("app.standings.StandingsViewModel", value);
        mapBuilder.put("app.bririro.BririRoViewModel", value);
        mapBuilder.put("bririro.LeaderboardViewModel", value);
        mapBuilder.put("app.roster.TeamRosterViewModel", value);
        mapBuilder.put("app.teamlist.TeamUiState", value);
        mapBuilder.put("app.zenrotia.ZenroTiaViewModel", value);
        mapBuilder.put("app.tasks.StatsViewModel", value);
        mapBuilder.put("app.roster2.TeamRosterViewModel", value);
        mapBuilder.put("app.teamschedule.TeamScheduleViewModel", value);
        mapBuilder.put("standings.TeamStandingsViewModel", value);
        mapBuilder.put("app.teamstats.TeamStatsViewModel", value);
        mapBuilder.put("team.ui.TeamViewModel", value);
        mapBuilder.put("app.settings.FavoriteTeamsViewModel", value);
        mapBuilder.put("app.settings.TimeZonePickerViewModel", value);
        // Keys stay class-name strings and are matched against a Class by its name when looked up.
        return LazyClassKeyMap.of(mapBuilder.build());
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Makes a new key map and a new ViewModelComponent.Builder on every call. The builder
        // carries the app component and the retained component, not this MainComponent.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
            buildViewModelMap(), new ViewModelComponent.Builder(parent, componentFactory));
    }

    /** For view models created per navigation entry (hiltViewModel()): the same keys and component builder. */
    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
        return buildViewModelMap();
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
        // A new builder per call, so each view model built through it gets its own
        // ViewModelComponent with its own providers.
        return new ViewModelComponent.Builder(parent, componentFactory);
    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
        // This component is passed along with the activity.
        parent.injectMainActivity(this, mainActivity);
    }
}
