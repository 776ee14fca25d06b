/*
 * Keeps the SwitchingProvider it is given in a public final field.
 */
package app.factory2;

public final class DeferredProvider13 {
    public final SwitchingProvider provider;

    public DeferredProvider13(SwitchingProvider switchingProvider) {
        this.provider = switchingProvider;
    }
}
