// Stand-in for the Google Mobile Ads SDK (not the SDK): the SDK is not served here. No network;
// the error a load reports; the stand-in's loads report "no fill" (code 3).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
