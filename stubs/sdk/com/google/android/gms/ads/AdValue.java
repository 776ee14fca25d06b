// Stand-in for the Google Mobile Ads SDK (not the SDK): the SDK is not served here. No network;
// the value of a paid event. The stand-in shows no paid ads, so it never reports one.
package com.google.android.gms.ads;

public final class AdValue {
    private final long valueMicros;
    private final String currencyCode;

    public AdValue(long valueMicros, String currencyCode) {
        this.valueMicros = valueMicros;
        this.currencyCode = currencyCode;
    }

    public long getValueMicros() {
        return valueMicros;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }
}
