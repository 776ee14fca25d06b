/*
 * Per-view-model Hilt component: ViewModelComponent.Builder requires a SavedStateHandle and then
 * builds one over the app component. The constructor makes a SwitchingProvider for each id from 0
 * to 41, all with component kind 1, passing this component to each and calling get() on none of
 * them. Ids 5 and 32 go through DoubleCheck, which returns one instance per component. Ids 6 to 14
 * go through SingleCheck, which keeps its first result without locking. The rest stay bare, so
 * this component caches nothing for them. getHiltViewModelMap exposes 31 bare providers to Hilt's
 * view model factory, keyed by class name, and the assisted-factory map is empty.
 */
package app.factory2;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import java.util.Collections;
import java.util.Map;

public final class ViewModelComponent
implements dagger.hilt.android.components.ViewModelComponent,
HiltViewModelFactory.ViewModelFactoriesEntryPoint,
GeneratedComponent {
    /**
     * Handed to every SwitchingProvider made in the constructor.
     */
    public final AppComponent appComponent;
    /**
     * Holds the SavedStateHandle given to the builder; build() checks it is non-null.
     */
    public final SavedStateHandle lifecycleOwner;
    /**
     * Bare providers like this one are used directly as values in getHiltViewModelMap.
     */
    public final SwitchingProvider provider0;
    public final SwitchingProvider provider1;
    /**
     * SingleCheck wrappers for ids 10 to 14: the first result is kept, but concurrent first calls
     * may each build one.
     */
    public final Provider deferredProvider10;
    public final Provider deferredProvider11;
    public final Provider deferredProvider12;
    public final Provider deferredProvider13;
    public final Provider deferredProvider14;
    public final SwitchingProvider provider15;
    public final SwitchingProvider provider16;
    public final SwitchingProvider provider17;
    public final SwitchingProvider provider18;
    public final SwitchingProvider provider19;
    public final SwitchingProvider provider2;
    public final SwitchingProvider provider20;
    public final SwitchingProvider provider21;
    public final SwitchingProvider provider22;
    public final SwitchingProvider provider23;
    public final SwitchingProvider provider24;
    public final SwitchingProvider provider25;
    public final SwitchingProvider provider26;
    public final SwitchingProvider provider27;
    public final SwitchingProvider provider28;
    public final SwitchingProvider provider29;
    public final SwitchingProvider provider3;
    public final SwitchingProvider provider30;
    public final SwitchingProvider provider31;
    /**
     * DoubleCheck over id 32, so repeated get() calls on one component return one instance.
     */
    public final Provider teamListHolder;
    public final SwitchingProvider provider33;
    public final SwitchingProvider provider34;
    public final SwitchingProvider provider35;
    public final SwitchingProvider provider36;
    public final SwitchingProvider provider37;
    public final SwitchingProvider provider38;
    public final SwitchingProvider provider39;
    public final SwitchingProvider provider4;
    public final SwitchingProvider provider40;
    public final SwitchingProvider provider41;
    /**
     * DoubleCheck over id 5: one instance per component, so every user of this field within one
     * view model's component sees the same object.
     */
    public final Provider gameStateHolder;
    /**
     * SingleCheck wrappers for ids 6 to 9, with the same caching as ids 10 to 14.
     */
    public final Provider deferredProvider6;
    public final Provider deferredProvider7;
    public final Provider deferredProvider8;
    public final Provider deferredProvider9;

    public ViewModelComponent(AppComponent appComponent, SubComponent activityRetainedComponent, SavedStateHandle lifecycleOwner) {
        this.appComponent = appComponent;
        this.lifecycleOwner = lifecycleOwner;
        // Fields are assigned out of numeric order (id 5 and ids 6 to 14 before 4, id 32 before
        // 31); no get() call appears in this constructor.
        this.provider0 = new SwitchingProvider(appComponent, this, 0, 1);
        this.provider1 = new SwitchingProvider(appComponent, this, 1, 1);
        this.provider2 = new SwitchingProvider(appComponent, this, 2, 1);
        this.provider3 = new SwitchingProvider(appComponent, this, 3, 1);
        // The first get() builds the instance; later calls on this component return it.
        this.gameStateHolder = DoubleCheck.provider((Provider)new SwitchingProvider(appComponent, this, 5, 1));
        // SingleCheck keeps the first result but doesn't lock, unlike the DoubleCheck just above.
        this.deferredProvider6 = SingleCheck.provider((Provider)new SwitchingProvider(appComponent, this, 6, 1));
        this.deferredProvider7 = SingleCheck.provider((Provider)new SwitchingProvider(appComponent, this, 7, 1));
        this.deferredProvider8 = SingleCheck.provider((Provider)new SwitchingProvider(appComponent, this, 8, 1));
        this.deferredProvider9 = SingleCheck.provider((Provider)new SwitchingProvider(appComponent, this, 9, 1));
        this.deferredProvider10 = SingleCheck.provider((Provider)new SwitchingProvider(appComponent, this, 10, 1));
        this.deferredProvider11 = SingleCheck.provider((Provider)new SwitchingProvider(appComponent, this, 11, 1));
        this.deferredProvider12 = SingleCheck.provider((Provider)new SwitchingProvider(appComponent, this, 12, 1));
        this.deferredProvider13 = SingleCheck.provider((Provider)new SwitchingProvider(appComponent, this, 13, 1));
        this.deferredProvider14 = SingleCheck.provider((Provider)new SwitchingProvider(appComponent, this, 14, 1));
        this.provider4 = new SwitchingProvider(appComponent, this, 4, 1);
        this.provider15 = new SwitchingProvider(appComponent, this, 15, 1);
        this.provider16 = new SwitchingProvider(appComponent, this, 16, 1);
        this.provider17 = new SwitchingProvider(appComponent, this, 17, 1);
        this.provider18 = new SwitchingProvider(appComponent, this, 18, 1);
        this.provider19 = new SwitchingProvider(appComponent, this, 19, 1);
        this.provider20 = new SwitchingProvider(appComponent, this, 20, 1);
        this.provider21 = new SwitchingProvider(appComponent, this, 21, 1);
        this.provider22 = new SwitchingProvider(appComponent, this, 22, 1);
        this.provider23 = new SwitchingProvider(appComponent, this, 23, 1);
        this.provider24 = new SwitchingProvider(appComponent, this, 24, 1);
        this.provider25 = new SwitchingProvider(appComponent, this, 25, 1);
        this.provider26 = new SwitchingProvider(appComponent, this, 26, 1);
        this.provider27 = new SwitchingProvider(appComponent, this, 27, 1);
        this.provider28 = new SwitchingProvider(appComponent, this, 28, 1);
        this.provider29 = new SwitchingProvider(appComponent, this, 29, 1);
        this.provider30 = new SwitchingProvider(appComponent, this, 30, 1);
        SwitchingProvider switchingProvider = new SwitchingProvider(appComponent, this, 32, 1);
        // Id 32 is cached with DoubleCheck and, unlike the ids next to it, has no entry in
        // getHiltViewModelMap.
        this.teamListHolder = DoubleCheck.provider((Provider)switchingProvider);
        this.provider31 = new SwitchingProvider(appComponent, this, 31, 1);
        this.provider33 = new SwitchingProvider(appComponent, this, 33, 1);
        this.provider34 = new SwitchingProvider(appComponent, this, 34, 1);
        this.provider35 = new SwitchingProvider(appComponent, this, 35, 1);
        this.provider36 = new SwitchingProvider(appComponent, this, 36, 1);
        this.provider37 = new SwitchingProvider(appComponent, this, 37, 1);
        this.provider38 = new SwitchingProvider(appComponent, this, 38, 1);
        this.provider39 = new SwitchingProvider(appComponent, this, 39, 1);
        this.provider40 = new SwitchingProvider(appComponent, this, 40, 1);
        this.provider41 = new SwitchingProvider(appComponent, this, 41, 1);
    }

    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
        // Thirty-one entries, matching MainComponent.buildViewModelMap key for key; ids 5 to 14
        // and 32 have none. Example: a request for app.news.NewsViewModel finds provider18, the
        // SwitchingProvider with id 18, and Hilt calls its get(). Nothing is cached at this level,
        // so any caching comes from SwitchingProvider itself.
        MapBuilder<String, javax.inject.Provider<ViewModel>> map = MapBuilder.newMapBuilder(31);
        // The casts only change the declared type for the map; each value is the same object as
        // its field.
        map.put("app.gamesummary.GameSummaryViewModel", (Provider) provider0);
        map.put("app.schedules.filter.DraftFilterViewModel", (Provider) provider1);
        map.put("app.selrotro.SelroTroViewModel", (Provider) provider2);
        map.put("app.draft.DraftViewModel", (Provider) provider3);
        map.put("app.game.GameDetailViewModel", (Provider) provider4);
        map.put("app.legend.state.LegendViewModel", (Provider) provider15);
        map.put("app.bririro2.HomeViewModel", (Provider) provider16);
        map.put("app.purchase.PurchaseStateViewModel", (Provider) provider17);
        map.put("app.news.NewsViewModel", (Provider) provider18);
        map.put("app.alarm.notify.NotificationSettingsViewModel", (Provider) provider19);
        map.put("app.player.PlayerDetailViewModel", (Provider) provider20);
        map.put("app.billing3.PurchaseViewModel", (Provider) provider21);
        map.put("app.schedule.filter.ScheduleFilterViewModel", (Provider) provider22);
        map.put("app.schedule.ScheduleViewModel", (Provider) provider23);
        map.put("app.alerts.ServerAlertDialogViewModel", (Provider) provider24);
        map.put("app.alerts.ServerAlertSheetViewModel", (Provider) provider25);
        map.put("app.settings.SettingsViewModel", (Provider) provider26);
        map.put("app.standings.StandingsViewModel", (Provider) provider27);
        map.put("app.bririro.BririRoViewModel", (Provider) provider28);
        map.put("bririro.LeaderboardViewModel", (Provider) provider29);
        map.put("app.roster.TeamRosterViewModel", (Provider) provider30);
        map.put("app.teamlist.TeamUiState", (Provider) provider31);
        map.put("app.zenrotia.ZenroTiaViewModel", (Provider) provider33);
        map.put("app.tasks.StatsViewModel", (Provider) provider34);
        map.put("app.roster2.TeamRosterViewModel", (Provider) provider35);
        map.put("app.teamschedule.TeamScheduleViewModel", (Provider) provider36);
        map.put("standings.TeamStandingsViewModel", (Provider) provider37);
        map.put("app.teamstats.TeamStatsViewModel", (Provider) provider38);
        map.put("team.ui.TeamViewModel", (Provider) provider39);
        map.put("app.settings.FavoriteTeamsViewModel", (Provider) provider40);
        map.put("app.settings.TimeZonePickerViewModel", (Provider) provider41);
        return LazyClassKeyMap.of(map.build());
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        // Returns an empty map on each call, so no class in this component has an assisted factory
        // for Hilt to find.
        return Collections.emptyMap();
    }

    /** Hilt's builder for this component: one per view model, over its SavedStateHandle. */
    static final class Builder implements ViewModelComponentBuilder {
        /**
         * Both references come from MainComponent, which makes this builder in
         * getHiltInternalFactoryFactory and getViewModelComponentBuilder.
         */
        private final AppComponent appComponent;
        private final SubComponent activityRetainedComponent;
        private SavedStateHandle savedStateHandle;

        Builder(AppComponent appComponent, SubComponent activityRetainedComponent) {
            this.appComponent = appComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }

        @Override
        public Builder savedStateHandle(SavedStateHandle handle) {
            // Rejects null at once with NullPointerException instead of at build().
            this.savedStateHandle = Preconditions.checkNotNull(handle);
            return this;
        }

        @Override
        public Builder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
            // The lifecycle isn't kept; the call only returns this for chaining.
            return this;
        }

        @Override
        public ViewModelComponent build() {
            // Throws IllegalStateException if savedStateHandle() was never called, so every
            // component built here has a handle.
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            return new ViewModelComponent(appComponent, activityRetainedComponent, savedStateHandle);
        }
    }
}
