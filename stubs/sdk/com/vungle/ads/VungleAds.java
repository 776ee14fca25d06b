// Stand-in for the Vungle (Liftoff) SDK (not the SDK): it is not served here. No network;
// there is no Vungle service to bid, so a bidding-token request reports an error at once.
package com.vungle.ads;

import android.content.Context;

public final class VungleAds {
    private VungleAds() {
    }

    public static void getBiddingToken(Context context, BidTokenCallback callback) {
        callback.onBidTokenError("Vungle is not available (stand-in)");
    }
}
