/*
 * Takes a loaded ad view and its height, adds the view to the container, and resizes the container
 * to fit.
 */
package com.selterex.app.compose.component.ad

import android.view.View
import android.widget.FrameLayout
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import kotlin.math.ceil

internal class AmazonAdViewAdder(
    private val container: FrameLayout,
    private val density: Float,
) : Lambda<Unit>(2), Function2<View, Int, Unit> {
    override fun invoke(view: View, height: Int) {
        container.addView(view)
        val layoutParams = container.layoutParams
        // Height in dp is rounded up to pixels, so 90 at density 3.0 gives 270. Assigning
        // layoutParams back makes the container lay out again.
        layoutParams.height = ceil(height * density).toInt()
        container.layoutParams = layoutParams
    }
}
