/*
 * Keeps the SwitchingProvider it is given in a public final field.
 */
package app.factory2;

public final class DeferredProvider11 {
    public final SwitchingProvider provider;

    public DeferredProvider11(SwitchingProvider switchingProvider) {
        this.provider = switchingProvider;
    }
}
