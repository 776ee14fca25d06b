// Stand-in for the Vungle (Liftoff) SDK (not the SDK): it is not served here. No network;
// the result of initializing the SDK.
package com.vungle.ads;

public interface InitializationListener {
    void onSuccess();

    void onError(VungleError vungleError);
}
