// Stand-in for the Google Mobile Ads SDK (not the SDK): the SDK is not served here. No network;
// there is nothing to initialize and no sound to mute.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
        // Nothing to set up: the stand-in has no adapters and no network.
    }

    public static void setAppMuted(boolean muted) {
        // Nothing plays sound here.
    }
}
