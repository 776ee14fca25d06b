// Stand-in for the Google Mobile Ads SDK (not the SDK): the SDK is not served here. No network;
// a banner view. A load answers on the main thread: without an active network it reports a network
// error, as the SDK does; online, the sample publisher's test ad units (the ids the app uses for
// test ads) fill with a plain placeholder (a grey box saying "Test ad"), every other unit reports
// "no fill".
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private static final String TEST_AD_UNIT_PREFIX = "ca-app-pub-3940256099942544/";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private OnPaidEventListener onPaidEventListener;
    private ResponseInfo responseInfo;

    public AdView(Context context) {
        super(context);
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.onPaidEventListener = listener;
    }

    /** Null until a load has filled. */
    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void loadAd(AdRequest request) {
        final String unitId = adUnitId;
        mainHandler.post(() -> {
            AdListener listener = adListener;
            ConnectivityManager connectivity = getContext().getSystemService(ConnectivityManager.class);
            NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();
            if (network == null || !network.isConnected()) {
                if (listener != null) {
                    listener.onAdFailedToLoad(new LoadAdError(2, "Network error.", "com.google.android.gms.ads"));
                }
            } else if (unitId != null && unitId.startsWith(TEST_AD_UNIT_PREFIX)) {
                responseInfo = new ResponseInfo(unitId);
                showPlaceholder();
                if (listener != null) {
                    listener.onAdLoaded();
                    listener.onAdImpression();
                }
            } else if (listener != null) {
                listener.onAdFailedToLoad(new LoadAdError(3, "No fill.", "com.google.android.gms.ads"));
            }
        });
    }

    private void showPlaceholder() {
        removeAllViews();
        TextView placeholder = new TextView(getContext());
        placeholder.setText("Test ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(0xFFE0E0E0);
        int height = adSize == null ? LayoutParams.WRAP_CONTENT
            : Math.round(adSize.getHeight() * getResources().getDisplayMetrics().density);
        addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, height));
    }

    public void pause() {
        // A blank placeholder has nothing to pause.
    }

    public void resume() {
        // A blank placeholder has nothing to resume.
    }

    /** Drops any answer still pending, so no callback arrives after destroy. */
    public void destroy() {
        mainHandler.removeCallbacksAndMessages(null);
        adListener = null;
        onPaidEventListener = null;
    }
}
