package app.factory2;

import Z9.ViewModelInjector;

import androidx.lifecycle.P;

import ca.GeneratedComponent;

import da.DoubleCheck;
import da.Provider;
import da.SingleCheck;

/**
 * Component built per lifecycle owner. Each field wraps a SwitchingProvider whose id equals the
 * field's number.
 */
public final class ViewModelComponent
implements ViewModelInjector,
GeneratedComponent {
    public final AppComponent parent;
    public final P lifecycleOwner;
    public final SwitchingProvider provider0;
    public final SwitchingProvider provider1;
    public final Provider provider10;
    public final Provider provider11;
    public final Provider provider12;
    public final Provider provider13;
    public final Provider provider14;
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
    public final Provider provider32;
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
    public final Provider provider5;
    public final Provider provider6;
    public final Provider provider7;
    public final Provider provider8;
    public final Provider provider9;

    /**
     * Every SwitchingProvider gets the parent, this component and 1 as last argument. Only the id
     * tells them apart, so each id must stay paired with its field.
     */
    public ViewModelComponent(AppComponent appComponent, SubComponent activityRetainedComponent, P lifecycleOwner) {
        this.parent = appComponent;
        this.lifecycleOwner = lifecycleOwner;
        this.provider0 = new SwitchingProvider(appComponent, this, 0, 1);
        this.provider1 = new SwitchingProvider(appComponent, this, 1, 1);
        this.provider2 = new SwitchingProvider(appComponent, this, 2, 1);
        this.provider3 = new SwitchingProvider(appComponent, this, 3, 1);
        // Id 5 uses DoubleCheck and ids 6 to 14 use SingleCheck. Both cache the first result, but
        // only DoubleCheck locks, so concurrent first calls through SingleCheck may build more
        // than once.
        this.provider5 = DoubleCheck.of((Provider)new SwitchingProvider(appComponent, this, 5, 1));
        this.provider6 = SingleCheck.of((Provider)new SwitchingProvider(appComponent, this, 6, 1));
        this.provider7 = SingleCheck.of((Provider)new SwitchingProvider(appComponent, this, 7, 1));
        this.provider8 = SingleCheck.of((Provider)new SwitchingProvider(appComponent, this, 8, 1));
        this.provider9 = SingleCheck.of((Provider)new SwitchingProvider(appComponent, this, 9, 1));
        this.provider10 = SingleCheck.of((Provider)new SwitchingProvider(appComponent, this, 10, 1));
        this.provider11 = SingleCheck.of((Provider)new SwitchingProvider(appComponent, this, 11, 1));
        this.provider12 = SingleCheck.of((Provider)new SwitchingProvider(appComponent, this, 12, 1));
        this.provider13 = SingleCheck.of((Provider)new SwitchingProvider(appComponent, this, 13, 1));
        this.provider14 = SingleCheck.of((Provider)new SwitchingProvider(appComponent, this, 14, 1));
        // Ids 4, 15 to 31 and 33 to 41 are unwrapped, so each get goes straight to the
        // SwitchingProvider. Assignment order does not follow id order, and id 4 comes after 5 to
        // 14.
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
        // Id 32 is assigned before 31. After id 14 it is the only one wrapped in DoubleCheck,
        // which is why its field is typed Provider.
        SwitchingProvider switchingProvider = new SwitchingProvider(appComponent, this, 32, 1);
        this.provider32 = DoubleCheck.of((Provider)switchingProvider);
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
}
