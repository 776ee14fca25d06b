package app.ads3

import ads2.AdClicked
import ads2.AdEvent
import ads2.AdLoaded
import ads2.FailedAdEvent
import ads2.PriceAdEvent
import app.adapters.AdControllerEvent
import adapters.AdErrorListener
import app.superfan.logDebug
import app.superfan.logger
import com.valtator.NimbusError
import com.selterex.domain.model.ads.AdSlot
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/**
 * Turns Nimbus controller events into AdEvents. Most are dropped once the scope is no longer
 * active.
 */
class NimbusEventListener(
    private val scope: CoroutineScope,
    private val callback: (AdEvent) -> Unit,
    private val adSlot: AdSlot,
    private val cpmHolder: Ref.ObjectRef<Float?>,
    private val tag: String,
) : AdErrorListener {
    override fun onError(error: NimbusError) {
        if (scope.isActive) {
            callback(FailedAdEvent(error.toString()))
        }
    }

    override fun onAdEvent(adEvent: AdControllerEvent) {
        when (adEvent) {
            AdControllerEvent.LOADED -> {
                if (scope.isActive) {
                    callback(AdLoaded)
                }
            }

            AdControllerEvent.IMPRESSION -> {
                if (scope.isActive) {
                    logDebug(logger, "$adSlot: impression")

                    // A price is reported at impression only if a bid price was stored in
                    // cpmHolder. It is always sent as USD.
                    cpmHolder.element?.let {
                        callback(PriceAdEvent(it, "USD"))
                    }
                }
            }

            // Clicks are forwarded even after the scope is cancelled, unlike the other events.
            AdControllerEvent.CLICKED -> callback(AdClicked)

            AdControllerEvent.DESTROYED -> {
                if (scope.isActive) {
                    logDebug(logger, "$adSlot destroyed adEvent, $tag")
                }
            }

            else -> {}
        }
    }
}
