// Stand-in for the Nimbus SDK, in the code under the package com.valtator (not the SDK): it is not served here. No network;
// the controller of a rendered ad. The stand-in renders nothing, so no controller is ever made.
package com.valtator.render;

import com.valtator.NimbusError;

public abstract class AdController {
    /** Releases the ad and its view. */
    public abstract void destroy();

    /** Takes the ad's events and errors. */
    public interface Listener {
        void onAdEvent(AdEvent adEvent);

        void onError(NimbusError error);
    }
}
