/*
 * Turns ad callbacks into AdEventCallback events for one slot. Failures become AdLoadFailed, and
 * other events are chosen by ordinal to emit AdLoaded, AdRevenue or AdClicked. Revenue uses the
 * price in priceRef, which this class only reads, so no revenue is sent while that box is empty.
 */
package app.ads3

import admodel.AdClicked
import admodel.AdEventCallback
import admodel.AdLoadFailed
import admodel.AdLoaded
import admodel.AdRevenue

import com.valtator.NimbusError
import com.selterex.domain.model.ads.AdSlot

import kotlin.jvm.internal.Ref

import logging.logDebug
import logging.logTag

internal class NimbusAdListener2(
    private val callback: AdEventCallback,
    private val priceRef: Ref.ObjectRef<Float?>,
    private val slot: AdSlot,
) : P4.a_2 {
    /**
     * The error's text is passed on unchanged; a null error gives the string null.
     */
    override fun a(e: NimbusError?) {
        callback.invoke(AdLoadFailed(e.toString()))
    }

    // Dispatches on the event's position in its enum.
    override fun f(adEvent: P4.c_2) {
        // The mapping depends on ordinal positions, so reordering the event constants changes
        // which event fires; 3 to 9 and 11 are ignored, 10 only logs, and any other ordinal
        // throws.
        when (adEvent.ordinal) {
            0 -> callback.invoke(AdLoaded)
            1 -> {
                // A null price drops the revenue event; amounts are always reported in USD.
                val price = priceRef.element
                if (price != null) callback.invoke(AdRevenue(price, "USD"))
            }
            2 -> {
                callback.invoke(AdClicked)
            }
            10 -> {
                logDebug(logTag(this), "$slot destroyed adEvent")
            }
            3,
            4,
            5,
            6,
            7,
            8,
            9,
            11,
            -> Unit
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
