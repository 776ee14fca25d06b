// Stand-in for the Google Mobile Ads SDK (not the SDK): the SDK is not served here. No network;
// an Ad Manager banner view: a plain FrameLayout that draws nothing.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.widget.FrameLayout;

public class AdManagerAdView extends FrameLayout {
    public AdManagerAdView(Context context) {
        super(context);
    }

    public void destroy() {
        // A blank placeholder holds nothing to release.
    }
}
