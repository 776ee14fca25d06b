package app.factory2;

/**
 * Holds one SwitchingProvider, set once in the constructor and never replaced.
 */
public final class DeferredProvider14 {
    public final SwitchingProvider provider;

    public DeferredProvider14(SwitchingProvider switchingProvider) {
        this.provider = switchingProvider;
    }
}
