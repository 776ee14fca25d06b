// Stand-in for the Google Mobile Ads SDK (not the SDK): the SDK is not served here. No network;
// the events a mediated app-open ad reports back.
package com.google.android.gms.ads.mediation;

public interface MediationAppOpenAdCallback {
}
