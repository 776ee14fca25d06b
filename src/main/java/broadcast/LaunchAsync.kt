package broadcast

import android.content.BroadcastReceiver
import android.util.Log
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Runs [block] off the receiver's onReceive while keeping the broadcast alive (goAsync): the
 * broadcast is finished when the block ends. A failure other than cancellation is logged.
 */
fun BroadcastReceiver.launchAsync(
    coroutineContext: CoroutineContext,
    block: suspend CoroutineScope.() -> Unit,
) {
    val pendingResult = goAsync()
    val scope = CoroutineScope(SupervisorJob() + coroutineContext)
    scope.launch {
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            Log.e("BroadcastReceiver", "Error in async broadcast work", t)
        } finally {
            scope.cancel()
            pendingResult.finish()
        }
    }
}
