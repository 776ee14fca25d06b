// Stand-in for the Amazon Publisher Services (APS/DTB) SDK (not the SDK): it is not served here. No network;
// the MRAID policy setting.
package com.amazon.device.ads;

public enum MRAIDPolicy {
    CUSTOM,
}
