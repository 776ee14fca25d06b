/*
 * Receives the results of a Nimbus bid and render and stores them in shared refs. A bid response
 * puts its price in cpmHolder. A render puts the AdController in priceRef, mutes it and attaches a
 * NimbusEventListener that shares the same cpmHolder. It also resizes the container when the ad
 * info is not fixed-size. Every callback checks scope.isActive first: after cancellation, errors
 * and bids are dropped, and a rendered controller is destroyed rather than kept.
 */
package app.ads3

import ads2.AdEvent
import ads2.FailedAdEvent
import ads2.FixedSizeAdInfo
import android.view.ViewGroup
import adapters.AdController
import adapters.RenderListener
import app.bidding.NimbusBid
import app.bidding.NimbusResultListener
import app.errors.NimbusBidListener
import app.events.AnalyticsEvent
import app.format.BidDescriptions
import app.superfan.logDebug
import app.superfan.logMessage
import app.superfan.logger
import app.ui.ScreenDensity
import com.valtator.NimbusError
import com.selterex.domain.model.ads.AdSlot
import com.selterex.domain.model.ads.getHeight
import kotlin.jvm.internal.Ref
import kotlin.math.ceil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class NimbusAdListener(
    private val scope: CoroutineScope,
    private val priceRef: Ref.ObjectRef<AdController?>,
    private val adInfo: AnalyticsEvent,
    private val container: ViewGroup,
    private val adSlot: AdSlot,
    private val tag: String,
    private val callback: (AdEvent) -> Unit,
    private val cpmHolder: Ref.ObjectRef<Float?>,
    private val density: ScreenDensity,
) : NimbusResultListener, RenderListener, NimbusBidListener {
    override fun onError(error: NimbusError) {
        if (scope.isActive) {
            logMessage(6, "$adSlot onError: $error, $tag", null, logger)
            callback(FailedAdEvent(error.toString()))
        }
    }

    override fun onBidResponse(nimbusResponse: NimbusBid) {
        val httpResponse = nimbusResponse.bid

        if (scope.isActive) {
            // The stored price lets NimbusEventListener report it later, when the impression
            // arrives.
            cpmHolder.element = httpResponse.price
            logDebug(logger, "$adSlot: ${BidDescriptions.describe(httpResponse)}")
        }
    }

    override fun onRender(adController: AdController) {
        if (scope.isActive) {
            adController.setVolume(0)
            // Storing the controller here lets whoever holds priceRef destroy it later.
            priceRef.element = adController

            adController.listeners.add(
                NimbusEventListener(
                    scope,
                    callback,
                    adSlot,
                    cpmHolder,
                    tag
                )
            )

            // Fixed-size ad infos keep their layout. Other ads get the slot's height converted to
            // pixels and rounded up: 50 at scale 2.625 gives 131.25, which becomes 132.
            if (adInfo !is FixedSizeAdInfo) {
                with(container) {
                    layoutParams = layoutParams.apply {
                        val height = getHeight(adSlot.type)
                        this.height = ceil(density.scale() * height).toInt()
                    }
                    requestLayout()
                }
            }
        } else {
            // The scope is no longer active, so the controller is destroyed at once and never
            // stored in priceRef.
            adController.destroy()
            logMessage(6, "$adSlot: nimbusCallback isCancelled, destroying $tag", null, logger)
        }
    }
}
