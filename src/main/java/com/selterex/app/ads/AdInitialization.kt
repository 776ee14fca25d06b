/*
 * Starts the ad network SDKs at most once per instance, and not at all when the app is configured
 * ad-free. When the device reports a connection, the start is handed to a callback on the
 * connectivity observer's back-online flow. That flow is collected only while the process
 * lifecycle allows it. Without a connection, the SDKs are started immediately.
 */
package com.selterex.app.ads

import android.app.Application
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.selterex.app.SelteRex
import com.selterex.app.ads.adapters.AdMobAdapter
import com.selterex.app.ads.adapters.AmazonPubAdapter
import com.selterex.app.ads.adapters.PubMaticAdapter
import com.selterex.app.provider.ConnectivityObserver
import com.selterex.domain.usecase.AppConfigProvider
import keys.KeysProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import util.Logger

class AdInitialization(
    private val application: SelteRex,
    private val adKeysProvider: KeysProvider,
    private val connectivityObserver: ConnectivityObserver,
    private val appConfigProvider: AppConfigProvider,
) {

    /**
     * Set only after all three SDK initializers have returned, so any later call skips them.
     */
    private var adsInitialized = false
    private var initJob: Job? = null

    fun initializeAdNetworks() {
        if (connectivityObserver.isConnected()) {
            val whenOnlineFlow = connectivityObserver.whenBackOnlineFlow {
                application.applicationScope.launch(Dispatchers.Main.immediate) {
                    initializeAdSdks(application)
                }
                // Cancels the collection after the first back-online event, so this flow triggers
                // at most one SDK start.
                initJob?.cancel()
            }
            initJob =
                whenOnlineFlow.flowWithLifecycle(ProcessLifecycleOwner.get().lifecycle)
                    .launchIn(application.applicationScope)
        } else {
            initializeAdSdks(application)
        }
    }

    private fun initializeAdSdks(application: Application) {
        if (!appConfigProvider.isAdFree() && !adsInitialized) {
            val start = System.currentTimeMillis()
            Logger.info(this, "Initialization ads start")

            PubMaticAdapter.initialize(application)
            AmazonPubAdapter.initialize(application, adKeysProvider)
            AdMobAdapter.initializer.initialize(application)

            adsInitialized = true
            // Logs the wall-clock milliseconds that the three initializers took together.
            Logger.info(this, "Initialization ads complete ${System.currentTimeMillis() - start}")
        }
    }
}
