// Stand-in for the Nimbus SDK, in the code under the package com.valtator (not the SDK): it is not served here. No network;
// Vungle demand is not added to any auction here.
package com.valtator.request;

public final class VungleDemandProvider {
    private VungleDemandProvider() {
    }

    public static void initialize(String appId) {
        // Nothing to set up: there is no auction to add demand to.
    }
}
