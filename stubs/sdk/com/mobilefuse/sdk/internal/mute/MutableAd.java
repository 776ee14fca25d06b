// Stand-in for the MobileFuse SDK (not the SDK): it is not served here. No network;
// an ad whose sound can be muted.
package com.mobilefuse.sdk.internal.mute;

public interface MutableAd {
    void setMuted(boolean muted);
}
