/*
 * On disposal, cancels whatever Job the shared reference holds at that moment; every kind does the
 * same.
 */
package app.ads

import androidx.compose.runtime.DisposableEffectResult
import kotlinx.coroutines.Job
import kotlin.jvm.internal.Ref

class JobCanceller(val jobRef: Ref.ObjectRef<*>, val kind: Int) : DisposableEffectResult {
    override fun dispose() {
        when (kind) {
            0 -> {
                // Read at dispose time, so a job stored after construction, as AdSlotBinder does,
                // is the one cancelled. Null means there is nothing to cancel, and an element that
                // is not a Job fails the cast.
                val job = jobRef.element as Job?
                if (job != null) {
                    job.cancel(null)
                }
            }
            1 -> {
                val job = jobRef.element as Job?
                if (job != null) {
                    job.cancel(null)
                }
            }
            2 -> {
                val job = jobRef.element as Job?
                if (job != null) {
                    job.cancel(null)
                }
            }
            else -> {
                val job = jobRef.element as Job?
                if (job != null) {
                    job.cancel(null)
                }
            }
        }
    }

}
