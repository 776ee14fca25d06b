/*
 * Shows one Google Mobile Ads NativeAd inside an inflated layout whose first child is bound
 * through NativeAdBinding. bindNativeAd destroys any ad it already holds and sets the media view's
 * width from the ad height and an aspect ratio. It then assigns the asset views to the
 * NativeAdView and registers the ad. onDetachedFromWindow destroys the held ad. The binding is
 * lazy and needs child 0 to exist, and its first use is in onFinishInflate.
 */
package com.selterex.app.ui.views.ad

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.google.android.gms.ads.nativead.NativeAd
import com.selterex.domain.model.ads.AdType
import com.selterex.domain.model.ads.height
import databinding.NativeAdBinding
import kotlin.math.roundToInt
import logging.logDebug
import logging.loggerFor

class AdMobNativeView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    private var nativeAd: NativeAd? = null
    /**
     * Child 0 must be the root of the native ad layout; binding before inflation finds no child.
     */
    private val binding: NativeAdBinding by lazy { NativeAdBinding.bind(getChildAt(0)) }

    fun bindNativeAd(ad: NativeAd) {
        nativeAd?.destroy()
        this.nativeAd = ad
        getChildAt(0).visibility = View.VISIBLE
        // The ad's own ratio is used only for video content with a positive ratio. In every other
        // case the fixed 1.7778 is used.
        val aspectRatio = if (ad.mediaContent?.hasVideoContent() == true) {
            ad.mediaContent?.aspectRatio?.takeIf { it > 0 } ?: 1.7778f
        } else {
            1.7778f
        }
        binding.media.layoutParams = binding.media.layoutParams.apply {
            // Treats the native height as dp: with density 2.0, height 100 and ratio 1.7778, width is
            // 355.56, rounded to 356, plus 1 gives 357 px.
            width = getContext().resources.displayMetrics.density.let { density ->
                (density * (AdType.Native.height * aspectRatio))
            }.roundToInt() + 1
        }

        with(binding.nativeAdView) {
            headlineView = binding.headline
            bodyView = binding.body
            callToActionView = binding.callToAction
            iconView = binding.icon
            mediaView = binding.media
            binding.headline.text = ad.headline
            binding.body.text = ad.body
            binding.callToAction.text = ad.callToAction
            binding.icon.visibility = ad.icon?.drawable?.let { View.VISIBLE } ?: View.GONE
            // With a drawable, the icon shows it. Without one, the elvis branch invokes the lambda
            // immediately and hides the icon.
            ad.icon?.drawable?.let {
                binding.icon.visibility = View.VISIBLE
                binding.icon.setImageDrawable(it)
            } ?: {
                binding.icon.visibility = View.GONE
            }()
            binding.media.setMediaContent(ad.mediaContent)
            // Registered after every asset view is assigned, so the NativeAdView knows all of them
            // when it takes the ad.
            setNativeAd(ad)
        }

        binding.media.visibility = View.GONE
        binding.media.visibility = View.VISIBLE
    }

    override fun onDetachedFromWindow() {
        loggerFor(this).logDebug("destroying native ad")
        // Destroys the held ad when the view leaves the window.
        nativeAd?.destroy()
        super.onDetachedFromWindow()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // CENTER_CROP makes image content fill the media area, which is sized by bindNativeAd.
        binding.media.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
    }
}
