/*
 * Turns the ad controller's lifecycle events into app AdEvents sent to callback. LOADED becomes
 * AdLoadedEvent. IMPRESSION becomes a PriceAdEvent in USD using the price the bid left in
 * cpmHolder. Errors become FailedAdEvent. Every event except CLICKED is dropped once the scope is
 * no longer active.
 */
package app.ads3

import ads2.AdClickedEvent
import ads2.AdEvent
import ads2.AdLoadedEvent
import ads2.FailedAdEvent
import ads2.PriceAdEvent
import app.superfan.logDebug
import app.superfan.logger
import com.valtator.NimbusError
import com.valtator.render.AdController
import com.valtator.render.AdEvent as AdControllerEvent
import com.selterex.domain.model.ads.AdSlot
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class NimbusEventListener(
    private val scope: CoroutineScope,
    private val callback: (AdEvent) -> Unit,
    private val adSlot: AdSlot,
    private val cpmHolder: Ref.ObjectRef<Float?>,
    private val tag: String,
) : AdController.Listener {
    override fun onError(error: NimbusError) {
        if (scope.isActive) {
            callback(FailedAdEvent(error.toString()))
        }
    }

    override fun onAdEvent(adEvent: AdControllerEvent) {
        when (adEvent) {
            AdControllerEvent.LOADED -> {
                if (scope.isActive) {
                    callback(AdLoadedEvent)
                }
            }

            AdControllerEvent.IMPRESSION -> {
                if (scope.isActive) {
                    logDebug(logger, "$adSlot: impression")

                    // If no bid price was stored, the impression sends no price event.
                    cpmHolder.element?.let {
                        callback(PriceAdEvent(it, "USD"))
                    }
                }
            }

            // Clicks are forwarded even after the scope is no longer active.
            AdControllerEvent.CLICKED -> callback(AdClickedEvent)

            // DESTROYED is only logged; it sends no event to callback.
            AdControllerEvent.DESTROYED -> {
                if (scope.isActive) {
                    logDebug(logger, "$adSlot destroyed adEvent, $tag")
                }
            }

            else -> {}
        }
    }
}
