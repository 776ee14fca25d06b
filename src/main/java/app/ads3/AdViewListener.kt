/*
 * Forwards banner ad callbacks as AdEvent values to onEvent, but only while the owning coroutine
 * scope is still active, so a cancelled load emits nothing further. Clicks, load failures and
 * loads become events, while impressions are only logged with the slot and label. When a
 * non-native config loads, the listener also resizes the ad view's parent to the ad's height in
 * pixels.
 */
package app.ads3

import adconfig.AdContentConfig
import ads2.AdClickedEvent
import ads2.AdEvent
import ads2.AdLoadedEvent
import ads2.FailedAdEvent
import ads2.NativeAdContentConfig
import android.view.ViewGroup
import androidx.compose.ui.unit.Density
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.selterex.domain.model.ads.AdSlot
import com.selterex.domain.model.ads.height
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import logging.logDebug
import logging.logTag
import kotlin.math.ceil

class AdViewListener(
    private val scope: CoroutineScope,
    private val onEvent: (AdEvent) -> Unit,
    private val config: AdContentConfig,
    private val adView: AdView,
    private val adSize: AdSize,
    private val slot: AdSlot,
    private val density: Density,
    private val label: String,
) : AdListener() {

    override fun onAdClicked() {
        if (scope.isActive) {
            onEvent(AdClickedEvent)
        }
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        if (scope.isActive) {
            // The whole LoadAdError is flattened into a string, so consumers receive its text
            // rather than a structured code.
            onEvent(FailedAdEvent(error.toString()))
        }
    }

    override fun onAdImpression() {
        if (scope.isActive) {
            logDebug(logTag(this), "$slot ($label) impression")
        }
    }

    override fun onAdLoaded() {
        if (scope.isActive) {
            onEvent(AdLoadedEvent)
            if (config !is NativeAdContentConfig) {
                // Resize the container to the loaded ad's height (falls back to the slot type's height)
                adView.parent
                    ?.let { it as? ViewGroup }
                    ?.apply {
                        layoutParams = layoutParams.apply {
                            // AdSize height is in dp and is scaled by the screen density, rounding
                            // up: for example, a height of 50 at density 2.75 gives ceil(137.5),
                            // which is 138 pixels.
                            height = adSize.height
                                .let { if (it == 0) slot.type.height.toFloat() else it.toFloat() }
                                .let { ceil(it * density.density) }
                                .toInt()
                        }
                        // New layout params take effect only once a layout pass runs, so the
                        // height change is not visible until this call.
                        requestLayout()
                    }
            }
        }
    }
}
