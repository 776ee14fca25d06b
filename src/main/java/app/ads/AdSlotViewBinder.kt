/*
 * Follows the same pattern as AdSlotBinder, but the launched body is a SessionStartCoroutine built
 * from the bidder, slot, event callback, debug text, view and tracker. A load starts only when the
 * slot id differs from lastKey, and the job is stored in jobHolder.
 */
package app.ads

import ads2.UniqueAdSlot
import android.widget.FrameLayout
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import app.ads3.AmazonBidder
import app.events.AdTracker
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import sessions.SessionStartCoroutine
import ads2.AdEvent

class AdSlotViewBinder(
    val state: UniqueAdSlot,
    val jobHolder: Ref.ObjectRef<Job?>,
    val adLoader: AmazonBidder,
    val tracker: AdTracker,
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
            // Updated before launching, so repeated calls for one id never start a second load.
            lastKey.value = key
            val adSlot = state.adSlot
            val loader = adLoader
            val tracker = tracker
            val scope = coroutineScope
            val debugText = debugText
            val onAdEvent = onAdEvent
            // The slot and view are captured now; a later id change starts a fresh job instead of
            // updating this one.
            jobHolder.element = scope.launch(
                block = SessionStartCoroutine(loader, adSlot, onAdEvent, debugText, view, tracker),
            )
        }
    }
}
