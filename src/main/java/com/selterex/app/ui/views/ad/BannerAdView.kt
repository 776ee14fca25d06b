/*
 * Shows a banner ad in a FrameLayout. initialize asks the injected provider to start loading for a
 * lifecycle and placement, then collects the provider's state in that lifecycle's coroutine scope.
 * Each state goes to updateState, which hides and empties the view, only toggles its visibility,
 * or swaps in the loaded ad view at the given height.
 */
package com.selterex.app.ui.views.ad

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.selterex.app.ads.AdPlacement
import com.selterex.app.ads.provider.BannerAdProvider
import com.selterex.app.ads.provider.BannerAdState
import dagger.hilt.android.AndroidEntryPoint
import extensions.withLifecycle
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint
class BannerAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Filled in by Hilt when the view is created; initialize uses it both to load the ad and to
     * read its state.
     */
    @Inject
    lateinit var bannerAdProvider: BannerAdProvider

    fun initialize(
        lifecycle: Lifecycle,
        placement: AdPlacement = AdPlacement.Banner,
    ) {
        bannerAdProvider.startLoading(
            lifecycle = lifecycle,
            placement = placement,
        )

        // Each call to initialize launches another collector in the lifecycle's scope.
        bannerAdProvider.state
            .withLifecycle(lifecycle)
            .onEach(::updateState)
            .launchIn(lifecycle.coroutineScope)
    }

    fun updateState(state: BannerAdState) {
        when (state) {
            is BannerAdState.Hidden -> hideAd()
            is BannerAdState.Visibility -> visibility = if (state.visible) VISIBLE else GONE
            is BannerAdState.Loaded -> showAd(
                state.view,
                state.height,
            )
        }
    }

    private fun hideAd() {
        visibility = GONE
        removeAllViews()
    }

    private fun showAd(view: View, height: Int) {
        // Removes old children without an immediate layout pass; the params assignment below
        // requests one.
        removeAllViewsInLayout()
        visibility = VISIBLE
        // Reassigning the same params object makes the parent measure again at the new height.
        // layoutParams must already be set, as it is once the view has a parent.
        layoutParams = layoutParams.also {
            it.height = height
        }
        addView(view)
    }
}
