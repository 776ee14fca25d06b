// Stand-in for the Amazon Publisher Services (APS/DTB) SDK (not the SDK): it is not served here. No network;
// a bid answer. The stand-in's requests never bid, so no instance exists.
package com.amazon.device.ads;

public class DTBAdResponse {
    DTBAdResponse() {
    }
}
