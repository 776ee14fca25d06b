package app.factory2;

import aa.ServiceInjector;
import aa.SingletonInjector;

import ca.GeneratedComponent;

import da.DoubleCheck;
import da.Provider;

/**
 * Holds the app component and one shared ViewModelRegistry provider.
 */
public final class SubComponent
implements SingletonInjector,
ServiceInjector,
GeneratedComponent {
    public final AppComponent component;
    public final SubComponent self;
    public final Provider provider;

    public SubComponent(AppComponent appComponent) {
        this.self = this;
        this.component = appComponent;
        ProviderFactory providerFactory = new ProviderFactory();
        // DoubleCheck makes every get return the same registry instance.
        this.provider = DoubleCheck.of((Provider)providerFactory);
    }
}
