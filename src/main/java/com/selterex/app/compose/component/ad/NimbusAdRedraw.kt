package com.selterex.app.compose.component.ad

import android.view.View

/**
 * Passed to the adapter's load as the redraw callback for this container.
 */
internal class NimbusAdRedraw(
    private val container: NimbusAdContainer,
) : () -> Unit {
    override fun invoke() {
        // Toggling visibility forces the container to redraw
        container.apply {
            visibility = View.GONE
            visibility = View.VISIBLE
        }
    }
}
