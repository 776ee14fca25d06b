// Stand-in for the Amazon Publisher Services (APS/DTB) SDK (not the SDK): it is not served here. No network;
// the network the bids are made for.
package com.amazon.device.ads;

public enum DTBAdNetwork {
    CUSTOM_MEDIATION,
    OTHER,
}
