// Stand-in for the Amazon Publisher Services (APS/DTB) SDK (not the SDK): it is not served here. No network;
// an interstitial. Fetching a creative fails on the main thread: there is no creative without
// a bid.
package com.amazon.device.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class DTBAdInterstitial {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final DTBAdInterstitialListener listener;

    public DTBAdInterstitial(Activity activity, DTBAdInterstitialListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void fetchAd(String bidInfo) {
        mainHandler.post(() -> listener.onAdFailed(null));
    }

    /** Shows a fetched creative; with no creative there is nothing to show. */
    public void show() {
    }
}
