package app.factory2;

/**
 * Wraps a single SwitchingProvider, fixed at construction.
 */
public final class DeferredProvider9 {
    public final SwitchingProvider provider;

    public DeferredProvider9(SwitchingProvider switchingProvider) {
        this.provider = switchingProvider;
    }
}
