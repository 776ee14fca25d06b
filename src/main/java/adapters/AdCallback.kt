package adapters

import com.valtator.NimbusError
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import app.ui.support.UiUtils

/**
 * [FullScreenContentCallback] implementation forwarding the click, impression, error and dismiss
 * events of a [FullScreenAd2] into the Nimbus ad pipeline.
 */
class AdCallback(val adapter: FullScreenAd2) : FullScreenContentCallback() {
    override fun onAdClicked() {
        UiUtils.enqueueRequest(adapter.ad, AdState.CLICKED)
        adapter.dispatchEvent(AdState.CLICKED)
    }
    override fun onAdImpression() {
        UiUtils.enqueueRequest(adapter.ad, AdState.IMPRESSION)
        adapter.dispatchEvent(AdState.IMPRESSION)
    }
    /**
     * The adapter is destroyed, so a failed show is not retried on this instance.
     */
    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        adapter.dispatchError(NimbusError(5, "Error showing ad - $error", null))
        adapter.destroy()
    }
    /**
     * Dismissal only destroys the adapter, which dispatches DESTROYED.
     */
    override fun onAdDismissedFullScreenContent() {
        adapter.destroy()
    }
}
