/*
 * Runs on each update of the Nimbus container and starts a fresh ad load only when the slot's adId
 * changes, keeping the last loaded id in shared Compose state.
 */
package com.selterex.app.compose.component.ad

import androidx.compose.runtime.MutableState
import com.selterex.app.ads.AdEvent
import com.selterex.app.ads.UniqueAdSlot
import com.selterex.app.ads.adapter.NimbusAdapter
import java.lang.ref.WeakReference

internal class NimbusAdUpdate(
    private val uniqueAdSlot: UniqueAdSlot,
    private val adapter: NimbusAdapter,
    private val label: String,
    private val debugText: String,
    private val onAdEvent: (AdEvent) -> Unit,
    private val adIdState: MutableState<String?>,
    private val density: Float,
) : (NimbusAdContainer) -> Unit {
    override fun invoke(container: NimbusAdContainer) {
        // With the same id nothing happens, so repeated updates never reload. The id is stored
        // before load is called, so a later update with that id does not start the load again,
        // even if the first load failed.
        if (adIdState.value != uniqueAdSlot.adId) {
            adIdState.value = uniqueAdSlot.adId
            // The previous ad's views are cleared first.
            container.removeAllViews()
            adapter.load(
                slot = uniqueAdSlot.slot,
                pos = label,
                debugText = debugText,
                weakAdContainerView = WeakReference(
                    container
                ),
                redraw = NimbusAdRedraw(
                    container
                ),
                setAdHeight = NimbusAdHeightListener(
                    container = container,
                    density = density,
                ),
                onAdEvent = onAdEvent,
            )
        }
    }
}
