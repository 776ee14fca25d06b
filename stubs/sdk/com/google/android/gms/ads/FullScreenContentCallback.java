// Stand-in for the Google Mobile Ads SDK (not the SDK): the SDK is not served here. No network;
// the callbacks of a full-screen (interstitial/rewarded) ad that the app overrides.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdClicked() {
    }

    public void onAdImpression() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
