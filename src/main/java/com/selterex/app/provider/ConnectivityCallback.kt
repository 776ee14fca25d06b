/*
 * Relays network callback events into a producer channel: true when a network becomes available,
 * false when one is lost, using non-suspending trySend.
 */
package com.selterex.app.provider

import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.channels.ProducerScope

class ConnectivityCallback(private val channel: ProducerScope<Boolean>) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        channel.trySend(true)
    }

    override fun onLost(network: Network) {
        channel.trySend(false)
    }
}
