package ads2

import android.app.Activity
import app.ads3.AmazonBidder
import app.ads3.AmazonInterstitialLoader
import com.selterex.domain.model.ads.AdSlot
import kotlinx.coroutines.coroutineScope

/**
 * Loads an APS interstitial on the host activity; every event is reported to [listener] under the
 * Amazon interstitial slot. Suspends until the caller's job is cancelled.
 */
suspend fun loadAmazonInterstitial(
    amazonBidder: AmazonBidder,
    listener: (AdEvent, AdSlot) -> Unit,
    event: AdHost,
) = coroutineScope {
    // The host is the main activity.
    AmazonInterstitialLoader(amazonBidder, { listener(it, AdSlot.AmazonInterstitial) }, event as Activity).load(this)
}
