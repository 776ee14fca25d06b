// Stand-in for the Amazon Publisher Services (APS/DTB) SDK (not the SDK): it is not served here. No network;
// reads the bid a response carries.
package com.amazon.device.ads;

public final class SDKUtilities {
    private SDKUtilities() {
    }

    /** The stand-in's responses carry no bid. */
    public static String getBidInfo(DTBAdResponse response) {
        return "";
    }
}
