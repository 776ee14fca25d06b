/*
 * Adapts a handler that takes an ad event and a slot into a one-argument event callback, pairing
 * each incoming event with the slot held in state. Every kind branch does the same work.
 */
package app.ads

import ads2.AdEvent
import ads2.UniqueAdSlot
import com.selterex.domain.model.ads.AdSlot

class AdEventForwarder(
    val handler: (AdEvent, AdSlot) -> Unit,
    val state: UniqueAdSlot,
    val kind: Int,
) : Function1<AdEvent, Unit> {
    override operator fun invoke(event: AdEvent) {
        when (kind) {
            0 -> {
                // Read on every call, so the slot that is current when the event arrives is the
                // one passed on.
                val slot = state.adSlot
                handler(event, slot)
            }
            1 -> {
                val slot = state.adSlot
                handler(event, slot)
            }
            2 -> {
                val slot = state.adSlot
                handler(event, slot)
            }
            3 -> {
                val slot = state.adSlot
                handler(event, slot)
            }
            else -> {
                val slot = state.adSlot
                handler(event, slot)
            }
        }
    }
}
