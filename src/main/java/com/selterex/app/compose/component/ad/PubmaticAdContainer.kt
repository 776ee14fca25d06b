package com.selterex.app.compose.component.ad

import android.content.Context
import android.widget.FrameLayout
import com.pubmatic.sdk.openwrap.banner.POBBannerView

/** Holds a PubMatic banner. */
internal class PubmaticAdContainer(context: Context) : FrameLayout(context) {
    /** Destroys the banner it holds and empties the container. */
    fun clear() {
        for (i in 0 until childCount) (getChildAt(i) as? POBBannerView)?.destroy()
        removeAllViews()
    }
}
