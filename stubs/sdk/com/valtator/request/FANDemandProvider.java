// Stand-in for the Nimbus SDK, in the code under the package com.valtator (not the SDK): it is not served here. No network;
// Audience Network demand is not added to any auction here.
package com.valtator.request;

import android.content.Context;

public final class FANDemandProvider {
    private FANDemandProvider() {
    }

    public static void initialize(Context context, String appId) {
        // Nothing to set up: there is no auction to add demand to.
    }
}
