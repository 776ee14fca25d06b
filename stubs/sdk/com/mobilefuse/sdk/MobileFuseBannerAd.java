// Stand-in for the MobileFuse SDK (not the SDK): it is not served here. No network;
// a banner view that draws nothing. A load answers "not filled" on the main thread.
package com.mobilefuse.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import com.mobilefuse.sdk.internal.mute.MutableAd;

public class MobileFuseBannerAd extends FrameLayout implements MutableAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final AdSize adSize;
    private Listener listener;
    private boolean muted;

    public MobileFuseBannerAd(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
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

    /** Drops any answer still pending. */
    public void destroy() {
        mainHandler.removeCallbacksAndMessages(null);
        listener = null;
    }

    public enum AdSize {
        BANNER_320x50,
        BANNER_300x50,
        BANNER_300x250,
        BANNER_728x90,
        BANNER_ADAPTIVE,
    }

    public interface Listener {
        default void onAdLoaded() {
        }

        default void onAdNotFilled() {
        }

        default void onAdExpanded() {
        }

        default void onAdCollapsed() {
        }
    }
}
