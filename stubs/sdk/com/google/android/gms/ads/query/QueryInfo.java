// Stand-in for the Google Mobile Ads SDK (not the SDK): the SDK is not served here. No network;
// the bidding signal AdMob hands to another auction. The stand-in generates none.
package com.google.android.gms.ads.query;

public final class QueryInfo {
    private QueryInfo() {
    }
}
