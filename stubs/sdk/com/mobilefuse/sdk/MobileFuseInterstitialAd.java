// Stand-in for the MobileFuse SDK (not the SDK): it is not served here. No network;
// a full-screen ad. A load answers "not filled" on the main thread, so there is never an ad
// to show.
package com.mobilefuse.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.mobilefuse.sdk.internal.mute.MutableAd;

public class MobileFuseInterstitialAd implements MutableAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String placementId;
    private Listener listener;
    private boolean muted;

    public MobileFuseInterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    @Override
    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAdFromBiddingToken(String biddingToken) {
        mainHandler.post(() -> {
            Listener current = listener;
            if (current != null) current.onAdNotFilled();
        });
    }

    public void showAd() {
        // Nothing has loaded, so there is nothing to show.
    }

    public interface Listener {
        default void onAdLoaded() {
        }

        default void onAdNotFilled() {
        }
    }
}
