/*
 * Holds the arguments of one AdMobNativeAd call, so the composable can be run again with the same
 * modifier, slot, debug text and event callback once a Composer is supplied.
 */
package com.selterex.app.compose.component.ad

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.Modifier
import com.selterex.app.ads.AdEvent
import com.selterex.app.ads.UniqueAdSlot
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

internal class AdMobNativeContent(
    private val modifier: Modifier,
    private val uniqueAdSlot: UniqueAdSlot,
    private val debugText: String,
    private val onAdEvent: (AdEvent) -> Unit,
    private val changed: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    /**
     * The incoming Int is ignored. The captured flags, with bit 0 set and passed through
     * updateChangedFlags, go to AdMobNativeAd instead.
     */
    override fun invoke(composer: Composer, unused: Int) {
        AdMobNativeAd(
            modifier,
            uniqueAdSlot,
            debugText,
            onAdEvent,
            composer,
            updateChangedFlags(changed or 1)
        )
    }
}
