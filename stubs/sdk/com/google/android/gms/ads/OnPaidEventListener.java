// Stand-in for the Google Mobile Ads SDK (not the SDK): the SDK is not served here. No network;
// the paid-event listener that ads accept (never called: no paid ads here).
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue value);
}
