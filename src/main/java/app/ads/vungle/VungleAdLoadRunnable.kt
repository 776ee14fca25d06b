package app.ads.vungle

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.google.ads.mediation.vungle.VungleMediationAdapter
import com.google.android.gms.ads.AdError
import com.vungle.ads.C_2
import com.vungle.ads.E_2
import com.vungle.ads.i_2
import com.vungle.ads.y_2

/**
 * Loads a banner ad (type 0) or a rewarded ad (any other type) into the given holder
 * and reports load failures to the holder's callback.
 */
class VungleAdLoadRunnable(
    private val adHolder: i_2,
    val context: Context?,
    val placementId: String?,
    val adObject: Any?,
    val adPayload: String?,
    val watermark: String?,
    val adType: Int
) : AdLoadListener {
    /**
     * adType picks the holder cast: 0 expects an InterstitialAdHolder, anything else a
     * RewardedAdHolder, and a mismatched holder throws ClassCastException. The holder's
     * loadCallback must be set before a failure arrives.
     */
    override fun onLoadFailed(error: AdError) {
        when (adType) {
            0 -> {
                Log.w(VungleMediationAdapter.TAG, error.toString())
                val holder = adHolder as InterstitialAdHolder
                holder.loadCallback!!.onFailure(error)
            }
            else -> {
                Log.w(VungleMediationAdapter.TAG, error.toString())
                adHolder as RewardedAdHolder
                var rewardedAdCallback = adHolder.loadCallback
                rewardedAdCallback!!.onFailure(error)
            }
        }
    }

    /**
     * context and placementId must be non-null, or the !! throws before any load starts.
     */
    override fun loadAd() {
        when (adType) {
            0 -> {
                val holder = adHolder as InterstitialAdHolder
                val adSize = adObject as C_2
                val adContext = context
                val adPlacementId = placementId
                // The holder becomes the listener before load is called, so it receives every load
                // event.
                holder.bannerAd = E_2(adContext!!, adPlacementId!!, adSize).apply { adListener = holder }
                val adWatermark = watermark
                // TextUtils.isEmpty treats null and "" alike, so either one keeps the default
                // watermark.
                if (!TextUtils.isEmpty(adWatermark)) {
                    holder.bannerAd!!.adConfig.watermark = adWatermark
                }
                holder.bannerAd!!.load(adPayload)
            }
            else -> {
                val holder = adHolder as RewardedAdHolder
                val adConfig = adObject as com.vungle.ads.b_2
                val adContext = context
                val adPlacementId = placementId
                holder.rewardedAd = y_2(adContext!!, adPlacementId!!, adConfig).apply { adListener = holder }
                val userId = adPayload
                if (!TextUtils.isEmpty(userId)) {
                    holder.rewardedAd!!.userId = userId
                }
                holder.rewardedAd!!.load(watermark)
            }
        }
    }
}
