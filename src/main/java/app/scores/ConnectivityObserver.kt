package app.scores

import android.net.ConnectivityManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Follows the default network. [observe] (once, at start-up) registers [ConnectivityCallback];
 * each change of [isConnected] then reaches the observers given to [observe] with a scope.
 */
class ConnectivityObserver(
    private val networkChecker: NetworkChecker,
    private val connectivityManager: ConnectivityManager,
    private val scope: CoroutineScope,
) {
    /** Last known state; the network callback keeps it current once [observe] ran. */
    @Volatile
    var isConnected: Boolean = networkChecker.isConnected()

    private val changes = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    private var registration: Job? = null

    @Synchronized
    fun observe() {
        if (registration != null) return
        isConnected = networkChecker.isConnected()
        registration = callbackFlow {
            val callback = ConnectivityCallback(this@ConnectivityObserver, this)
            connectivityManager.registerDefaultNetworkCallback(callback)
            awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
        }.onEach { changes.emit(it) }.launchIn(scope)
    }

    /** Calls [onChange] with every later change (true: back online) while [observerScope] lives. */
    fun observe(observerScope: CoroutineScope, onChange: suspend (Boolean) -> Unit): Job =
        changes.onEach(onChange).launchIn(observerScope)
}
