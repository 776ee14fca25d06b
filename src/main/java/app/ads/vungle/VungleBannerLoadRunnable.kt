package app.ads.vungle

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.google.ads.mediation.vungle.VungleMediationAdapter
import com.google.android.gms.ads.AdError
import com.vungle.ads.internal.ui.view.MediaView
import com.vungle.ads.t_2

/**
 * Loads a native ad into the given holder, creating its media view,
 * and reports load failures to the holder's callback.
 */
class VungleBannerLoadRunnable(
    private val adapter: BannerAdHolder,
    private val context: Context?,
    private val placementId: String?,
    private val adPosition: Int,
    private val watermark: String?
) : AdLoadListener {

    override fun onLoadFailed(error: AdError) {
        Log.d(VungleMediationAdapter.TAG, error.toString())
        adapter.loadCallback!!.onFailure(error)
    }

    /**
     * context and placementId must be non-null. Options position and listener are set before load
     * so the first events reach the holder.
     */
    override fun loadAd() {
        val holder = adapter
        val adContext = context!!
        val adPlacementId = placementId
        holder.nativeAd = t_2(adContext, adPlacementId!!)
        holder.nativeAd!!.adOptionsPosition = adPosition
        holder.nativeAd!!.adListener = holder
        // The media view shares the native ad's context.
        holder.mediaView = MediaView(adContext)
        val adWatermark = watermark
        if (!TextUtils.isEmpty(adWatermark)) {
            holder.nativeAd!!.adConfig.watermark = adWatermark
        }
        // The markup comes from the holder, not from this runnable's arguments.
        holder.nativeAd!!.load(holder.adMarkup)
    }
}
