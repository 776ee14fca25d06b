// Stand-in for the MobileFuse SDK (not the SDK): it is not served here. No network;
// there is no MobileFuse service to bid, so a token request reports a failure at once.
package com.mobilefuse.sdk.internal;

import android.content.Context;

public final class MobileFuseBiddingTokenProvider {
    private MobileFuseBiddingTokenProvider() {
    }

    public static void getTokenData(MobileFuseBiddingTokenRequest request, Context context, TokenDataListener listener) {
        listener.onDataGenerationFailed("MobileFuse is not available (stand-in), partner " + request.getPartner());
    }
}
