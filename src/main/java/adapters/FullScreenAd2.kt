/*
 * Wraps one Nimbus ad in one of two forms: an AdManagerAdView (kind 0) or a rewarded or
 * interstitial ad (kind 1). For kind 1, onAdLoaded stores the ad, attaches the shared AdCallback
 * and dispatches LOADED. Showing waits until both the load has finished and onResume has set
 * started, whichever comes last. Rewards and teardown are reported through dispatchEvent.
 */
package adapters

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.valtator.NimbusError
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import ads.NimbusAd
import core.ActivityHolder
import app.ui.support.UiUtils

class FullScreenAd2 : SectionHeader, OnUserEarnedRewardListener {
    /** 0 when wrapping an [AdManagerAdView], 1 when wrapping a rewarded or interstitial ad. */
    val kind: Int
    var adObject: Any? = null
    val ad: NimbusAd

    constructor(ad: NimbusAd, adObject: AdManagerAdView) : super() {
        this.kind = 0
        this.callback = FetchScheduleContinuation(this)
        this.ad = ad
        this.adObject = adObject
    }

    constructor(ad: NimbusAd) : super() {
        this.kind = 1
        this.callback = AdCallback(this)
        this.started = false
        this.ad = ad
    }

    val callback: Any

    public fun onAdLoaded(adObject: Any) {
        // Only valid for kind 1 instances; a kind 0 instance holds a FetchScheduleContinuation, so
        // this cast would throw.
        val callback = callback as AdCallback
        this.adObject = adObject
        when (adObject) {
            is RewardedAd -> adObject.fullScreenContentCallback = callback
            is InterstitialAd -> adObject.fullScreenContentCallback = callback
        }
        dispatchEvent(AdState.LOADED)
        // If onResume already ran, the ad is shown at once; otherwise onResume shows it later.
        if (started) show2()
    }

    public fun onAdLoadFailed(error: LoadAdError) {
        dispatchError(NimbusError(5, "Error loading ad - $error", null))
        destroy()
    }

    public fun show2() {
        // With no current activity nothing is shown and no retry is scheduled.
        var activity: Activity? = ActivityHolder.currentActivity.get() as Activity?
        if (activity != null) {
            var adObject = adObject
            when (adObject) {
                is RewardedAd -> adObject.show(activity, this)
                is InterstitialAd -> adObject.show(activity)
            }
        }
    }

    override fun getView(): View? {
        // Kind 1 ads have no view of their own, so the superclass decides.
        return if (kind == 0) adObject as AdManagerAdView? else super.getView()
    }

    override fun destroy() {
        if (type == 5) return
        dispatchEvent(AdState.DESTROYED)
        (adObject as? AdManagerAdView)?.let { adView ->
            runCatching {
                // runCatching keeps a failing destroy or detach from escaping this method.
                adView.destroy()
                (adView.parent as? ViewGroup)?.removeView(adView)
            }
        }
    }

    /**
     * Only reached for rewarded ads, because show2 passes this listener only to RewardedAd.show.
     */
    public override fun onUserEarnedReward(reward: RewardItem) {
        UiUtils.enqueueRequest(ad, AdState.COMPLETED)
        dispatchEvent(AdState.COMPLETED)
    }

    public override fun onResume() {
        // Banner instances ignore resume.
        if (kind != 1) return
        started = true
        if (type == 2) {
            show2()
        }
    }
}
