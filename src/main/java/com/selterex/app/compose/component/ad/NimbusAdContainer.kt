package com.selterex.app.compose.component.ad

import android.content.Context
import android.widget.FrameLayout

/** Holds a Nimbus ad's view; runs [onDetached] when it leaves the window. */
internal class NimbusAdContainer(
    context: Context,
    private val onDetached: () -> Unit,
) : FrameLayout(context) {
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        onDetached()
    }
}
