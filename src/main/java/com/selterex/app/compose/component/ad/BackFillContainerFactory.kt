/*
 * Builds the empty BackFillContainer for a backfill ad, sized from initialAdHeight until the
 * loader resizes it.
 */
package com.selterex.app.compose.component.ad

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import kotlin.math.ceil

internal class BackFillContainerFactory(
    private val initialAdHeight: Int,
    private val density: Float,
) : Lambda<View>(1), Function1<Context, View> {
    override fun invoke(context: Context): View {
        return BackFillContainer(context).apply {
            // The dp height is rounded up to pixels: 50 at density 2.75 gives 137.5, so 138 px.
            // The container fills the parent's width and is placed at the top, centred
            // horizontally.
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                ceil(initialAdHeight * density).toInt(),
                Gravity.TOP or Gravity.CENTER_HORIZONTAL
            )
        }
    }
}
