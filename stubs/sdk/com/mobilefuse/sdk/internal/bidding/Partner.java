// Stand-in for the MobileFuse SDK (not the SDK): it is not served here. No network;
// the auction partner a bidding token is made for.
package com.mobilefuse.sdk.internal.bidding;

public enum Partner {
    NIMBUS,
}
