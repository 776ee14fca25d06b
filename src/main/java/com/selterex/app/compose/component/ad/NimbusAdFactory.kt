/*
 * Builds the Nimbus ad's container view for a given Context, wires in a detach callback for the
 * same slot, debug text and adapter, and sizes the view before any ad arrives.
 */
package com.selterex.app.compose.component.ad

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.selterex.app.ads.UniqueAdSlot
import com.selterex.app.ads.adapter.NimbusAdapter
import kotlin.math.ceil

internal class NimbusAdFactory(
    private val uniqueAdSlot: UniqueAdSlot,
    private val debugText: String,
    private val adapter: NimbusAdapter,
    private val initialAdHeight: Int,
    private val density: Float,
) : (Context) -> View {
    override fun invoke(context: Context): View =
        NimbusAdContainer(
            context = context,
            onDetached = NimbusAdDetachedCallback(
                uniqueAdSlot = uniqueAdSlot,
                debugText = debugText,
                adapter = adapter,
            ),
        ).apply {
            // The view is full width and pinned to the top start. Its height is initialAdHeight
            // times density, rounded up, so 50 * 2.625 = 131.25 gives 132 pixels.
            layoutParams =
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    ceil(initialAdHeight * density).toInt(),
                    Gravity.TOP or Gravity.START
                )
        }
}
