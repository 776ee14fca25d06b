/*
 * Binds a handle to lifecycle events: each resume launches one for the stored event into the
 * shared ref, and each pause pauses that handle and clears the ref.
 */
package app.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref

class LifecycleStateObserver(
    val event: StateEvent,
    val jobRef: Ref.ObjectRef<ResumeHandle?>,
    val launcher: (StateEvent) -> ResumeHandle,
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> jobRef.element = launcher(this.event)
            Lifecycle.Event.ON_PAUSE -> {
                jobRef.element?.pause()
                // Cleared so that a repeated pause finds null and does nothing.
                jobRef.element = null
            }
            else -> {}
        }
    }
}
