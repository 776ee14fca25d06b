// Stand-in for the Amazon Publisher Services (APS/DTB) SDK (not the SDK): it is not served here. No network;
// a bid request. There is no bidder, so every load answers "no fill" on the main thread.
package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;
import java.util.Arrays;
import java.util.List;

public class DTBAdRequest {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final DTBAdNetworkInfo networkInfo;
    private List<DTBAdSize> sizes = List.of();
    private boolean autoRefresh;

    public DTBAdRequest() {
        this(null);
    }

    public DTBAdRequest(DTBAdNetworkInfo networkInfo) {
        this.networkInfo = networkInfo;
    }

    public void setSizes(DTBAdSize... sizes) {
        this.sizes = Arrays.asList(sizes.clone());
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public void loadAd(DTBAdCallback callback) {
        mainHandler.post(() -> callback.onFailure(new AdError(AdError.ErrorCode.NO_FILL, "No bid for " + sizes)));
    }

    /** Drops any answer still pending and stops refreshing. */
    public void stop() {
        mainHandler.removeCallbacksAndMessages(null);
        autoRefresh = false;
    }
}
