/*
 * A FrameLayout spacer whose height is set in dp at runtime while its current layout width is
 * kept.
 */
package com.selterex.app.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import com.selterex.app.util.dpToPx

class GameListSpaceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, @AttrRes defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {
    fun setSpacingHeight(height: Int) {
        // Reads the existing width, so layout params must already be set; the whole params object
        // is replaced with the height converted from dp to pixels.
        layoutParams = FrameLayout.LayoutParams(
            layoutParams.width,
            dpToPx(context, height),
        )
    }
}
