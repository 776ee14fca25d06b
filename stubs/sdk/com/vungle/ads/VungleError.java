// Stand-in for the Vungle (Liftoff) SDK (not the SDK): it is not served here. No network;
// an SDK error.
package com.vungle.ads;

public class VungleError extends Exception {
    public VungleError(String message) {
        super(message);
    }
}
