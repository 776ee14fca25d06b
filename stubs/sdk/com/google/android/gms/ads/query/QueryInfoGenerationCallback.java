// Stand-in for the Google Mobile Ads SDK (not the SDK): the SDK is not served here. No network;
// the callback of a bidding-signal request.
package com.google.android.gms.ads.query;

public abstract class QueryInfoGenerationCallback {
    public abstract void onSuccess(QueryInfo queryInfo);

    public abstract void onFailure(String error);
}
