// Stand-in for the Google Mobile Ads SDK (not the SDK): the SDK is not served here. No network;
// an app-open ad loaded by a mediation adapter.
package com.google.android.gms.ads.mediation;

public interface MediationAppOpenAd {
}
