// Stand-in for the Amazon Publisher Services (APS/DTB) SDK (not the SDK): it is not served here. No network;
// the events of a banner view.
package com.amazon.device.ads;

import android.view.View;

public interface DTBAdBannerListener {
    default void onAdLoaded(View view) {
    }

    default void onAdFailed(View view) {
    }

    default void onAdClicked(View view) {
    }

    default void onImpressionFired(View view) {
    }

    default void onAdOpen(View view) {
    }

    default void onAdClosed(View view) {
    }

    default void onAdLeftApplication(View view) {
    }
}
