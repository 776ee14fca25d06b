// Stand-in for the Amazon Publisher Services (APS/DTB) SDK (not the SDK): it is not served here. No network;
// a banner view that draws nothing. Fetching a creative fails on the main thread: there is no
// creative without a bid.
package com.amazon.device.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class DTBAdView extends FrameLayout {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final DTBAdBannerListener listener;

    public DTBAdView(Context context, DTBAdBannerListener listener) {
        super(context);
        this.listener = listener;
    }

    public void fetchAd(String bidInfo) {
        mainHandler.post(() -> listener.onAdFailed(this));
    }
}
