// Stand-in for the Nimbus SDK, in the code under the package com.valtator (not the SDK): it is not served here. No network;
// there is no auction service to set up.
package com.valtator;

import android.content.Context;

public final class Nimbus {
    private Nimbus() {
    }

    public static void initialize(Context context, String publisherKey, String apiKey) {
        // Nothing to set up: the stand-in has no auction and no network.
    }
}
