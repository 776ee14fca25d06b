/*
 * Wraps a MobileFuse rewarded ad and receives its callbacks. Calling show() before the ad loads
 * only records the request, which onAdLoaded then honours. An earned reward moves the state to
 * COMPLETED.
 */
package adapters

import com.mobilefuse.sdk.MobileFuseRewardedAd
import com.mobilefuse.sdk.internal.mute.MutableAd
import core.NimbusAd

internal class MobileFuseRewardedAdapter(ad: NimbusAd, private val rewardedAd: MobileFuseRewardedAd): BaseMobileFuseAdapter(ad), MobileFuseRewardedAd.Listener {
    init { showRequested = false }
    override val ad: MutableAd get() = rewardedAd

    override fun destroy() {
        // The guard makes repeated destroy calls leave the state unchanged.
        if (state != AdEvent.DESTROYED) setState(AdEvent.DESTROYED)
    }

    override fun show() {
        showRequested = true
        if (state == AdEvent.LOADED) rewardedAd.showAd()
    }

    override fun onAdLoaded() {
        setState(AdEvent.LOADED)
        if (showRequested) rewardedAd.showAd()
    }

    override fun onUserEarnedReward() {
        setState(AdEvent.COMPLETED)
    }
}
