/*
 * Wraps one PubmaticAd call as a (Composer, Int) -> Unit function object that holds its arguments,
 * so the call can be replayed with any Composer passed in.
 */
package com.selterex.app.compose.component.ad

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.selterex.app.ads.AdEvent
import com.selterex.app.ads.UniqueAdSlot

internal class PubmaticAdContent(
    private val modifier: Modifier,
    private val uniqueAdSlot: UniqueAdSlot,
    private val initialAdHeight: Int,
    private val debugText: String,
    private val onAdEvent: (AdEvent) -> Unit,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        unused: Int,
    ) {
        // The Int argument is ignored, and changed is passed on with its lowest bit set, so 2
        // becomes 3.
        PubmaticAd(
            modifier = modifier,
            uniqueAdSlot = uniqueAdSlot,
            initialAdHeight = initialAdHeight,
            debugText = debugText,
            onAdEvent = onAdEvent,
            c = composer,
            changed = changed or 1,
        )
    }
}
