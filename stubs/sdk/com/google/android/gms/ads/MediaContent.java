// Stand-in for the Google Mobile Ads SDK (not the SDK): the SDK is not served here. No network;
// the media of a native ad.
package com.google.android.gms.ads;

public interface MediaContent {
    boolean hasVideoContent();

    float getAspectRatio();
}
