/*
 * A loading spinner shown in the toolbar. setLoading(true) shows it and starts a rotation
 * animation. setLoading(false) stops and resets the animation, then removes the view from the
 * layout.
 */
package com.selterex.app.ui.toolbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import com.sports.schedules.football.ncaa.R
import databinding.ToolbarLoadingIconBinding

class ToolbarLoadingIcon @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    private val rotationAnimation by lazy { AnimationUtils.loadAnimation(context, R.anim.rotate) }
    private val binding by lazy { ToolbarLoadingIconBinding.bind(this) }

    private var loading = false

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The animation keeps its end transform after finishing instead of snapping back.
        rotationAnimation.fillAfter = true
    }

    fun setLoading(value: Boolean) {
        loading = value
        if (loading) {
            // The animation starts only on a change from GONE. Repeated true calls do not restart
            // it, and a view that starts VISIBLE or INVISIBLE is not animated.
            if (visibility == View.GONE) {
                visibility = View.VISIBLE
                binding.icon.startAnimation(rotationAnimation)
            }
        } else {
            // Cancelled and reset before hiding, so the next start begins from the first frame.
            rotationAnimation.cancel()
            rotationAnimation.reset()
            visibility = View.GONE
        }
    }
}
