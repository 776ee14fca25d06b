// Stand-in for the Google Mobile Ads SDK (not the SDK): the SDK is not served here. No network;
// the banner/native load listener with the callbacks the app overrides.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }
}
