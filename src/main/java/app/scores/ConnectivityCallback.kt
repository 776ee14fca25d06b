/*
 * Relays network availability changes into a producer channel as true or false. The owner's
 * isConnected flag is updated before sending, so only changes in state are emitted and repeated
 * callbacks are dropped.
 */
package app.scores

import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.channels.ProducerScope

class ConnectivityCallback(private val owner: ConnectivityObserver, private val connectivityFlow: ProducerScope<Boolean>) :
    ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        if (owner.isConnected.not()) {
            owner.isConnected = true
            // trySend never suspends. If the channel is full or closed, the value is lost even
            // though the flag has already changed.
            connectivityFlow.trySend(true)
        }
    }

    override fun onLost(network: Network) {
        if (owner.isConnected) {
            owner.isConnected = false
            connectivityFlow.trySend(false)
        }
    }
}
