/*
 * Loads an Amazon ad into a container FrameLayout, once per slot id kept in shared state. On a new
 * id it empties the container and calls the adapter. The adapter receives a context provider and a
 * view adder, both bound to the container, along with the slot's a value and the event callback.
 */
package com.selterex.app.compose.component.ad

import android.widget.FrameLayout
import androidx.compose.runtime.MutableState
import com.selterex.app.ads.AdEvent
import com.selterex.app.ads.UniqueAdSlot
import com.selterex.app.ads.adapter.AmazonAdapter
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class AmazonAdLoader(
    private val uniqueAdSlot: UniqueAdSlot,
    private val adapter: AmazonAdapter,
    private val onAdEvent: (AdEvent) -> Unit,
    private val adIdState: MutableState<String>,
    private val density: Float,
) : Lambda<Unit>(1), Function1<FrameLayout, Unit> {
    override fun invoke(container: FrameLayout) {
        // Recording the id first means repeated calls for the same slot do nothing.
        if (adIdState.value != uniqueAdSlot.b) {
            adIdState.value = uniqueAdSlot.b
            // Emptying the container first keeps a previous slot's ad view from staying beside the
            // new one.
            container.removeAllViews()
            adapter.loadAd(
                AmazonAdContextProvider(container),
                uniqueAdSlot.a,
                AmazonAdViewAdder(container, density),
                onAdEvent
            )
        }
    }
}
