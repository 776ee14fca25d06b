/*
 * Shows one ad slot of a list in a FrameLayout. initialize asks the injected provider to load an
 * ad for a placement and index, then collects the provider's state in the lifecycle's coroutine
 * scope. A state that carries an item swaps in that item's view at its height. A null item hides
 * and empties the view.
 */
package com.selterex.app.ui.views.ad

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.selterex.app.ads.AdPlacement
import com.selterex.app.ads.provider.ListAdItem
import com.selterex.app.ads.provider.ListAdProvider
import com.selterex.app.ads.provider.ListAdState
import dagger.hilt.android.AndroidEntryPoint
import extensions.withLifecycle
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint
class ListAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle) {

    @Inject
    lateinit var listAdProvider: ListAdProvider

    fun initialize(
        lifecycle: Lifecycle,
        placement: AdPlacement,
        index: Int,
    ) {
        listAdProvider.startLoading(
            lifecycle = lifecycle,
            placement = placement,
            index = index,
        )

        // Each call to initialize launches another collector.
        listAdProvider.state
            .withLifecycle(lifecycle)
            .onEach(::onStateChange)
            .launchIn(lifecycle.coroutineScope)
    }

    private fun onStateChange(state: ListAdState) {
        // Only a null item reaches hideAd, because showAd returns Unit and never null.
        state.item?.let { showAd(it) } ?: hideAd()
    }

    private fun hideAd() {
        visibility = GONE
        removeAllViews()
    }

    private fun showAd(item: ListAdItem) {
        // Clears old children without an immediate layout pass; the params assignment and
        // requestLayout below start one.
        removeAllViewsInLayout()
        visibility = VISIBLE

        // layoutParams must already be set, as it is once the view has a parent, or this line
        // fails.
        layoutParams = layoutParams.also {
            it.height = item.height
        }

        addView(item.view)
        requestLayout()
    }
}
