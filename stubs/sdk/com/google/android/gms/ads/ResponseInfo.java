// Stand-in for the Google Mobile Ads SDK (not the SDK): the SDK is not served here. No network;
// what a loaded ad's response reports: which ad unit answered.
package com.google.android.gms.ads;

public final class ResponseInfo {
    private final String adUnitId;

    ResponseInfo(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public String toString() {
        return "ResponseInfo{adUnitId=" + adUnitId + ", stand-in}";
    }
}
