/*
 * Creates a new RetainedLifecycleImpl on every get(); SubComponent wraps it in DoubleCheck so it
 * keeps one.
 */
package app.factory2;

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;

import dagger.internal.Provider;

public final class ProviderFactory
implements Provider {
    @Override
    public final Object get() {
        RetainedLifecycleImpl viewModelRegistry = new RetainedLifecycleImpl();
        return viewModelRegistry;
    }
}
