// Stand-in for the Google Mobile Ads SDK (not the SDK): the SDK is not served here. No network;
// what a mediation adapter is given to load an app-open ad.
package com.google.android.gms.ads.mediation;

public class MediationAppOpenAdConfiguration {
    private final String bidResponse;
    private final String watermark;

    public MediationAppOpenAdConfiguration(String bidResponse, String watermark) {
        this.bidResponse = bidResponse;
        this.watermark = watermark;
    }

    public String getBidResponse() {
        return bidResponse;
    }

    public String getWatermark() {
        return watermark;
    }
}
