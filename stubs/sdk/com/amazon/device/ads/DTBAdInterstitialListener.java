// Stand-in for the Amazon Publisher Services (APS/DTB) SDK (not the SDK): it is not served here. No network;
// the events of an interstitial.
package com.amazon.device.ads;

import android.view.View;

public interface DTBAdInterstitialListener {
    default void onAdLoaded(View view) {
    }

    default void onAdFailed(View view) {
    }
}
