// Stand-in for the Google Mobile Ads SDK (not the SDK): the SDK is not served here. No network;
// the AdMob adapter class, which names the network a request's extras are for.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
