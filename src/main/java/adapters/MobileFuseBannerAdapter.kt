/*
 * Wraps a MobileFuse banner, which is itself the view that is shown, and hands it to the shared
 * MobileFuse adapter base through getAd.
 */
package adapters

import ads.NimbusAd
import android.view.ViewGroup
import com.mobilefuse.sdk.MobileFuseBannerAd
import com.mobilefuse.sdk.internal.mute.MutableAd

internal class MobileFuseBannerAdapter(
    nimbusAd: NimbusAd,
    val bannerAd: MobileFuseBannerAd
) : BaseMobileFuseAdapter(nimbusAd), MobileFuseBannerAd.Listener {

    override fun getAd(): MutableAd = bannerAd

    override fun getView() = bannerAd

    override fun onAdCollapsed() {}

    override fun onAdExpanded() {}

    override fun destroy() {
        when (state) {
            // already destroyed
            5 -> return
            else -> {
                // SDK teardown or detaching may throw; catching it keeps DESTROYED dispatched,
                // though a throw from destroy skips the removal.
                runCatching {
                    bannerAd.destroy()
                    (bannerAd.parent as? ViewGroup)?.removeView(bannerAd)
                }
                dispatchEvent(AdEvent.DESTROYED)
            }
        }
    }
}
