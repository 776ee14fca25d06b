package app.factory2;

import A6.MapBuilder;

import F5.ImmutableMap;
import F5.Preconditions;

import F8.SettingsScreenKt;

import Z9.ActivityInjector;
import Z9.FragmentInjector;

import ca.GeneratedComponent;

import com.selterex.app.ui.activities.MainActivity;

import da.DoubleCheck;
import da.MapFactory;
import da.Provider;

import app.main.ActivityComponent;

/**
 * Component for one MainActivity, holding four bindings wrapped so each is created once.
 */
public final class MainComponent
implements ActivityComponent,
ActivityInjector,
FragmentInjector,
GeneratedComponent {
    public final MainActivity activity;
    public final SubComponent componentFactory;
    public final AppComponent parent;
    public final Provider provider0;
    public final Provider provider1;
    public final Provider provider2;
    public final Provider provider3;

    public MainComponent(AppComponent appComponent, SubComponent subComponent, MainActivity mainActivity) {
        this.parent = appComponent;
        this.componentFactory = subComponent;
        this.activity = mainActivity;
        // Field number and id differ: provider1 uses id 2, provider2 uses id 3 and provider3 uses
        // id 1. DoubleCheck makes each return one instance for this component.
        SwitchingProvider switchingProvider = new SwitchingProvider(appComponent, this, 0, 0);
        this.provider0 = DoubleCheck.of(switchingProvider);
        switchingProvider = new SwitchingProvider(appComponent, this, 2, 0);
        this.provider1 = DoubleCheck.of((Provider)switchingProvider);
        switchingProvider = new SwitchingProvider(appComponent, this, 3, 0);
        this.provider2 = DoubleCheck.of((Provider)switchingProvider);
        SwitchingProvider switchingProvider2 = new SwitchingProvider(appComponent, this, 1, 0);
        this.provider3 = DoubleCheck.of((Provider)switchingProvider2);
    }

    // keys are the class names of the injectable view models
    public final MapFactory buildViewModelMap() {
        // 31 equals the number of keys put below, and both counts must change together when a key
        // is added or removed.
        Preconditions.checkNonNegative(31, "expectedSize");
        MapBuilder mapBuilder = new MapBuilder(31, 5);
        // Every value is TRUE, so the map only records which keys are present.
        Boolean value = Boolean.TRUE;
        mapBuilder.put("q8.b", value);
        mapBuilder.put("g8.d", value);
        mapBuilder.put("h8.h", value);
        mapBuilder.put("f8.m", value);
        mapBuilder.put("i8.q", value);
        mapBuilder.put("x8.d", value);
        mapBuilder.put("a8.f", value);
        mapBuilder.put("y8.e", value);
        mapBuilder.put("z8.j", value);
        mapBuilder.put("A8.s", value);
        mapBuilder.put("B8.y", value);
        mapBuilder.put("d8.h", value);
        mapBuilder.put("E8.w", value);
        mapBuilder.put("C8.g0", value);
        mapBuilder.put("e8.d", value);
        mapBuilder.put("e8.g", value);
        int stabilityB = SettingsScreenKt.stability;
        mapBuilder.put("F8.B", value);
        mapBuilder.put("G8.m", value);
        mapBuilder.put("J8.i", value);
        mapBuilder.put("H8.D", value);
        mapBuilder.put("L8.i", value);
        mapBuilder.put("S8.f", value);
        mapBuilder.put("M8.d", value);
        mapBuilder.put("N8.f", value);
        mapBuilder.put("O8.d", value);
        mapBuilder.put("P8.z", value);
        mapBuilder.put("Q8.d", value);
        mapBuilder.put("R8.h", value);
        mapBuilder.put("K8.p", value);
        int stabilityI = SettingsScreenKt.stability;
        mapBuilder.put("F8.I", value);
        int stabilityL = SettingsScreenKt.stability;
        mapBuilder.put("F8.L", value);
        ImmutableMap map = mapBuilder.build();
        MapFactory mapFactory = new MapFactory(0, map);
        return mapFactory;
    }
}
