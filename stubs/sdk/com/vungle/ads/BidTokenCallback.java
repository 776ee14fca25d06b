// Stand-in for the Vungle (Liftoff) SDK (not the SDK): it is not served here. No network;
// the result of a bidding-token request.
package com.vungle.ads;

public interface BidTokenCallback {
    void onBidTokenCollected(String bidToken);

    void onBidTokenError(String errorMessage);
}
