/*
 * Creates an empty Pubmatic container, full width and centred horizontally at the top, with a
 * height of initialAdHeight times density rounded up, so 250 * 2.0 gives 500 pixels.
 */
package com.selterex.app.compose.component.ad

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import kotlin.math.ceil

internal class PubmaticAdFactory(
    private val initialAdHeight: Int,
    private val density: Float,
) : (Context) -> View {
    override fun invoke(context: Context): View =
        PubmaticAdContainer(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                ceil(initialAdHeight * density).toInt(),
                Gravity.TOP or Gravity.CENTER_HORIZONTAL
            )
        }
}
