// Stand-in for the Vungle mediation adapter of Google Mobile Ads (not the adapter): it is not
// served here. Only its log tag is used.
package com.google.ads.mediation.vungle;

public final class VungleMediationAdapter {
    public static final String TAG = "VungleMediationAdapter";

    private VungleMediationAdapter() {
    }
}
