/*
 * Runs when an ad coroutine is cancelled. It removes the ad view from the container and destroys
 * the controller in bidRef. It then sets bidRef to null so no later call can destroy that
 * controller again, and logs the cancellation with tag.
 */
package app.ads3

import android.view.ViewGroup
import adapters.AdController
import app.superfan.logMessage
import app.superfan.logger
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class CancellationHandler(
    private val adController: AdViewHost,
    private val container: ViewGroup,
    private val bidRef: Ref.ObjectRef<AdController?>,
    private val scope: CoroutineScope,
    private val tag: String
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        adController.removeAdView(container)
        bidRef.element?.destroy()
        bidRef.element = null

        logMessage(6, "$tag: invokeOnCancellation, adController destroyed", null, scope.logger)
    }
}
