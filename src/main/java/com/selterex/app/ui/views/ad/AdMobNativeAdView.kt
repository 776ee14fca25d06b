/*
 * Frame layout for a native ad: after inflation it makes the media view crop images to fill, and
 * it logs a debug message when detached from its window.
 */
package com.selterex.app.ui.views.ad

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.selterex.app.compose.screen.team.logDebug
import com.selterex.app.compose.screen.team.logger
import databinding.AdMobNativeAdBinding

class AdMobNativeAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle) {
    /**
     * Bound lazily so binding runs only once the inflated children exist, first from
     * onFinishInflate.
     */
    private val binding by lazy { AdMobNativeAdBinding.bind(this) }

    override fun onDetachedFromWindow() {
        logger.logDebug("destroying native ad")

        super.onDetachedFromWindow()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.adMobMediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
    }
}
