/*
 * A banner with yes and no buttons that forwards the choice to onTap as true or false once
 * inflation completes.
 */
package com.selterex.app.ui.global

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import databinding.TeamNotificationBannerBinding
import extensions.onClick

class TeamNotificationBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Defaults to a no-op, so taps before assignment do nothing; it is read at click time, so
     * later reassignment takes effect.
     */
    var onTap: (Boolean) -> Unit = { }

    override fun onFinishInflate() {
        super.onFinishInflate()

        val binding = TeamNotificationBannerBinding.bind(this)
        binding.buttonYes.onClick {
            onTap(true)
        }
        binding.buttonNo.onClick {
            onTap(false)
        }
    }
}
