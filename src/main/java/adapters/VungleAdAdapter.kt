/*
 * Adapts a Vungle ad in one of two modes fixed by the constructor. Mode 0 keeps the loaded ad
 * object and exposes its parent as the banner view. Mode 1 holds a VungleErrorForwarder box whose
 * native ad is bound through the box's bind function. Load callbacks either mark the ad LOADED or
 * report error code 4 and destroy. Destroy detaches listeners and views only once, guarded by the
 * DESTROYED state.
 */
package adapters

import android.view.View
import android.view.ViewGroup
import com.valtator.NimbusError
import com.vungle.ads.E_2
import com.vungle.ads.h_2
import com.vungle.ads.t_2
import com.vungle.ads.g_2
import com.vungle.ads.u_2
import core.NimbusAd

internal class VungleAdAdapter: ViewBackedAdapterAd, g_2, u_2 {
    // 0 = banner view, 1 = native ad
    private val mode: Int
    /**
     * Holds the loaded object in mode 0, which stays null until load, and the VungleErrorForwarder
     * box in mode 1.
     */
    private var ad: Any? = null

    constructor(ad: NimbusAd) : super(ad) { mode = 0 }
    constructor(ad: NimbusAd, nativeAd: VungleErrorForwarder) : super(ad) {
        mode = 1
        this.ad = nativeAd
    }

    override fun destroy() {
        when (mode) {
            0 -> if (state != AdEvent.DESTROYED) {
                (ad as E_2?)?.let {
                    // If a teardown step throws, the remaining steps are skipped, but the state
                    // still becomes DESTROYED.
                    runCatching {
                        it.finishAd()
                        it.setAdListener(null)
                        getView()?.let { v -> (v.parent as? ViewGroup)?.removeView(v) }
                        ad = null
                    }
                }
                setState(AdEvent.DESTROYED)
            }
            else -> if (state != AdEvent.DESTROYED) {
                val box = ad as VungleErrorForwarder
                box.nativeAd?.unregisterView()
                box.nativeAd?.setAdListener(null)
                box.nativeAd = null
                setState(AdEvent.DESTROYED)
            }
        }
    }

    override fun getView() = when (mode) {
        // The view is the parent of the stored ad object, so it is null before load or after
        // destroy.
        0 -> (ad as E_2?)?.parent as? View
        else -> super.getView()
    }

    override fun onAdLoaded(baseAd: h_2) {
        when (mode) {
            // A load result of the wrong type is reported as an error and the adapter is
            // destroyed.
            1 -> if (baseAd !is t_2) onError(NimbusError(4, "Error loading native ad.", null))
            .also { destroy() } else {
                (ad as VungleErrorForwarder).let {
                    it.nativeAd = baseAd
                    // The box must hold the native ad before bind runs; when bind returns false,
                    // the error is reported and the adapter is destroyed.
                    if (it.bind.invoke(it)) setState(AdEvent.LOADED) else
                    onError(
                        NimbusError(
                            4,
                            "Error binding native view. Please set VungleRenderer.delegate",
                            null
                        )
                    ).also { destroy() }
                }
            }

            else -> {
                (baseAd as? E_2)?.let { ad = it }
                super.onAdLoaded(baseAd)
            }
        }
    }
}
