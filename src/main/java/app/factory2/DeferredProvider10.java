package app.factory2;

/**
 * Holds one SwitchingProvider, set once in the constructor and never replaced.
 */
public final class DeferredProvider10 {
    public final SwitchingProvider provider;

    public DeferredProvider10(SwitchingProvider switchingProvider) {
        this.provider = switchingProvider;
    }
}
