/*
 * Supplies a childless FrameLayout for a Context, as wide as its parent and as tall as heightDp
 * converted to pixels, anchored to the top centre.
 */
package app.ads

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.compose.ui.unit.Density
import app.ui.scores.dpToPixels

// Every kind builds the same full-width container, pinned to the top centre.
class BannerPlaceholderFactory(val heightDp: Float, val density: Density, val kind: Int) :
    Function1<Context, View> {
    override operator fun invoke(ctx: Context): View = when (kind) {
        0 -> FrameLayout(ctx).apply {
            // Converted with the density captured at construction rather than the context's, so
            // the pixel height is fixed when the view is made and does not follow later density
            // changes.
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                dpToPixels(heightDp, density),
                Gravity.TOP or Gravity.CENTER_HORIZONTAL,
            )
        }
        1 -> FrameLayout(ctx).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                dpToPixels(heightDp, density),
                Gravity.TOP or Gravity.CENTER_HORIZONTAL,
            )
        }
        else -> FrameLayout(ctx).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                dpToPixels(heightDp, density),
                Gravity.TOP or Gravity.CENTER_HORIZONTAL,
            )
        }
    }
}
