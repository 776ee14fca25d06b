/*
 * Loads one AdMob interstitial for an activity and shows it when the app config allows. Loading
 * runs as a callback flow collected in the activity's lifecycle scope, and each loaded ad is
 * stored in interstitialAd. Construction starts the first load unless the app is ad-free.
 * showIfEligible shows the stored ad only after the launch-count and install-age checks pass,
 * clears the field once the ad is on screen, and starts a new load when the ad is dismissed.
 */
package com.selterex.app.ads

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.selterex.domain.usecase.AppConfigProvider
import com.sports.schedules.football.ncaa.R
import device.DimensionUtils
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import util.Logger

class InterstitialAdProvider(
    private val activity: AppCompatActivity,
    private val appConfigProvider: AppConfigProvider,
    private val keywordsProvider: KeywordsProvider,
) {

    private var useTestAds = false
    private var interstitialAd: InterstitialAd? = null
    /**
     * Evaluated once at construction, while useTestAds is still false, so the ad unit comes from
     * the string resource.
     */
    private val adUnitId = activity.run {
        if (DimensionUtils.isDebuggable(activity) && useTestAds) {
            "ca-app-pub-3940256099942544/1033173712"
        } else {
            getString(R.string.key_admob_interstitial)
        }
    }

    /**
     * Each collection issues a new load request and sends a loaded ad to its collector; a failed
     * load only clears the stored ad and leaves the flow open.
     */
    private val loadAdmobInterstitial = callbackFlow<InterstitialAd> {
        InterstitialAd.load(activity,
            adUnitId,
            buildAdRequest(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    Logger.info(this, "onAdLoaded")
                    if (isActive) trySend(interstitialAd)
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Logger.warn(this, message = "onAdFailedToLoad, adError: $adError")
                    interstitialAd = null
                }
            }
        )
        // Keeps the flow open until its collector is cancelled, for example when the lifecycle
        // scope ends, then drops the stored ad.
        awaitClose {
            interstitialAd = null
        }
    }

    init {
        if (!appConfigProvider.isAdFree()) {
            loadAdmobInterstitial
                .onEach { interstitialAd = it }
                .launchIn(activity.lifecycleScope)
        }
    }

    private fun buildAdRequest(): AdRequest {
        val adRequestBuilder = AdRequest.Builder()
        keywordsProvider.keywords().forEach { adRequestBuilder.addKeyword(it) }
        return adRequestBuilder.build()
    }

    /**
     * Requires the interstitial flag, more than four launches, and more than 604,800,000 ms (seven
     * days) since install time.
     */
    private fun shouldShowAd(): Boolean =
        appConfigProvider.isInterstitialEnabled()
            && appConfigProvider.launchCount() > 4
            && System.currentTimeMillis() - appConfigProvider.installTime() > 604_800_000

    private fun showAd() {
        interstitialAd?.let { ad ->
            if (shouldShowAd()) {
                ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        // Called when ad fails to show.
                    }

                    // Each dismissal starts another collection in the lifecycle scope, so a fresh
                    // ad is ready for a later call.
                    override fun onAdDismissedFullScreenContent() {
                        // Called when ad is dismissed.
                        loadAdmobInterstitial
                            .onEach { interstitialAd = it }
                            .launchIn(activity.lifecycleScope)
                    }

                    override fun onAdShowedFullScreenContent() {
                        // Called when ad is shown.
                        interstitialAd = null
                    }
                }
                ad.show(activity)
            }
        }
    }

    fun showIfEligible() {
        if (!appConfigProvider.isAdFree()) {
            showAd()
        }
    }
}
