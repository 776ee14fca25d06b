package app.factory2;

/**
 * Wraps a single SwitchingProvider, fixed at construction.
 */
public final class DeferredProvider7 {
    public final SwitchingProvider provider;

    public DeferredProvider7(SwitchingProvider switchingProvider) {
        this.provider = switchingProvider;
    }
}
