package com.selterex.app.provider

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.selterex.domain.usecase.ConnectivityState
import logging.Logger
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.n2_2
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowKt
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Observes network connectivity and runs work when the device comes back online.
 *
 * @param connectivityState The current connectivity state
 * @param connectivityManager The system connectivity manager
 */
class ConnectivityObserver (
    private val connectivityState: ConnectivityState,
    private val connectivityManager: ConnectivityManager
) : CoroutineScope {

    /**
     * Not a SupervisorJob by type, so a failing child coroutine's effect on the scope depends on
     * what n2_2.b() adds.
     */
    override val coroutineContext: CoroutineContext =
        Dispatchers.b() + CoroutineName("connectivity") + n2_2.b()

    /** Receives the connectivity updates */
    private val connectivityFlow = MutableSharedFlow<Boolean>()

    /** Connectivity updates as seen by the listeners */
    private val connectivityStateFlow: Flow<Boolean> = FlowKt.k(
        connectivityFlow.asSharedFlow()
    )

    /** The network request */
    private val networkRequest = NetworkRequest.Builder()
        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        .build()

    init {
        // Pushes the state read from connectivityState at start, apart from any network callback
        // update.
        launch { connectivityFlow.emit(isNetworkAvailable()) }

        // Forward network callback updates while the process is active
        connectionCallback()
            .onEach { connectivityFlow.emit(it) }
            .flowWithLifecycle(ProcessLifecycleOwner.get().lifecycle)
            .launchIn(this)
    }

    /**
     * Registers a network callback for as long as the flow is collected
     */
    private fun connectionCallback(): Flow<Boolean> = FlowKt.e {
        // Registered only while the flow is collected; flowWithLifecycle stops collection below
        // STARTED, so the callback is dropped in background and registered again on return.
        val callback = ConnectivityCallback(this)
        connectivityManager.registerNetworkCallback(networkRequest, callback)

        // Runs when collection ends, so no callback outlives its collector.
        awaitClose {
            connectivityManager.unregisterNetworkCallback(callback)
        }
    }

    /**
     * Both getters read connectivityState directly, not the flow.
     */
    val isConnected: Boolean
        get() = connectivityState.isConnected

    /**
     * Is network available
     */
    fun isNetworkAvailable(): Boolean {
        return connectivityState.isNetworkAvailable
    }

    /**
     * Runs [execute] each time the connection comes back
     *
     * @param scope The scope collecting the updates
     * @param execute The work to run when online
     */
    fun whenBackOnline(scope: CoroutineScope, execute: suspend () -> Unit) {
        // Each call adds a collector in the caller's scope that lives until that scope is
        // cancelled. Every true value runs execute; false is only logged.
        connectivityStateFlow
            .onEach { online ->
                Logger.d(this, "whenBackOnline $online")
                if (online) execute()
            }.flowOn(Dispatchers.b())
            .launchIn(scope)
    }

    /**
     * Connectivity updates that run [execute] each time the connection comes back
     *
     * @param execute The work to run when online
     * @return The connectivity updates
     */
    fun whenBackOnlineFlow(execute: () -> Unit): Flow<Boolean> {
        // Cold: nothing runs until the caller collects, and each collector runs execute on its
        // own.
        return connectivityStateFlow
            .onEach { online ->
                Logger.d(this, "whenBackOnline")
                if (online) execute()
            }.flowOn(Dispatchers.b())
    }
}
