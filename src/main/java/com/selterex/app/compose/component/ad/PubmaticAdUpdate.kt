/*
 * On each update where the slot's adId differs from the stored one, records the new id, empties
 * the Pubmatic container, resizes it and adds a newly loaded banner view.
 */
package com.selterex.app.compose.component.ad

import androidx.compose.runtime.MutableState
import androidx.core.view.updateLayoutParams
import com.selterex.app.ads.AdEvent
import com.selterex.app.ads.UniqueAdSlot
import com.selterex.app.ads.adapter.PubmaticAdapter
import com.selterex.domain.model.ads.height
import kotlin.math.ceil

internal class PubmaticAdUpdate(
    private val uniqueAdSlot: UniqueAdSlot,
    private val adapter: PubmaticAdapter,
    private val onAdEvent: (AdEvent) -> Unit,
    private val adIdState: MutableState<String?>,
    private val density: Float,
) : (PubmaticAdContainer) -> Unit {
    override fun invoke(container: PubmaticAdContainer) {
        if (adIdState.value != uniqueAdSlot.adId) {
            adIdState.value = uniqueAdSlot.adId
            container.clear()
            // The height comes from the slot's ad type, not from the factory's initialAdHeight,
            // and is scaled by density and rounded up.
            container.updateLayoutParams {
                height = ceil(uniqueAdSlot.slot.type.height * density).toInt()
            }
            // Builds the banner for the slot's ad type, attaches the listener and starts loading it
            val bannerView = adapter.load(
                container.context,
                uniqueAdSlot.slot,
                onAdEvent,
            )
            // The banner is attached after clear and the resize, so it goes into an emptied
            // container that already has the new height.
            container.addView(bannerView)
        }
    }
}
