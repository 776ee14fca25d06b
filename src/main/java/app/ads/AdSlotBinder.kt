/*
 * Starts an ad-loading coroutine for a FrameLayout whenever the slot's id differs from the id last
 * loaded, and keeps the launched job in jobHolder. lastKey is the shared memory that turns
 * repeated invocations into one load per id.
 */
package app.ads

import ads2.AdEvent
import ads2.UniqueAdSlot
import androidx.compose.runtime.MutableState
import android.widget.FrameLayout
import app.ads3.BannerAdFactory
import app.ads3.loadAdView
import adconfig.AdContentConfig
import androidx.compose.ui.unit.Density
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AdSlotBinder(
    val state: UniqueAdSlot,
    val jobHolder: Ref.ObjectRef<Job?>,
    val adLoader: BannerAdFactory,
    val tracker: AdContentConfig,
    val slotIndex: Int,
    val coroutineScope: CoroutineScope,
    val density: Density,
    val debugText: String,
    val onAdEvent: (AdEvent) -> Unit,
    val lastKey: MutableState<String?>,
) : Function1<FrameLayout, Unit> {
    override operator fun invoke(view: FrameLayout) {
        val key = state.id
        // Only start a new load when the slot id changed since the last update.
        if (lastKey.value != key) {
            // Recorded before launching, so a second call with the same id does nothing, whether
            // the first load is running or finished; e.g. ids a, a, b start two loads.
            lastKey.value = key
            val adSlot = state.adSlot
            val factory = adLoader
            val event = tracker
            val coroutineScope = coroutineScope
            val debugText = debugText
            val onAdEvent = onAdEvent
            // The new job replaces the reference's element, so a later cancel through that
            // reference, as JobCanceller does, reaches only the latest load.
            jobHolder.element = coroutineScope.launch(
                block = { loadAdView(view, factory, adSlot, event, slotIndex, onAdEvent, density, debugText) },
            )
        }
    }
}
