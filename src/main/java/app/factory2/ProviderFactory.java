package app.factory2;

import Z9.ViewModelRegistry;

import da.Provider;

/**
 * Each get returns a new ViewModelRegistry. SubComponent's DoubleCheck keeps just one.
 */
public final class ProviderFactory
implements Provider {
    @Override
    public final Object get() {
        ViewModelRegistry viewModelRegistry = new ViewModelRegistry();
        return viewModelRegistry;
    }
}
