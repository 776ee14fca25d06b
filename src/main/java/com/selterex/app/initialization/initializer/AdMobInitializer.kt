/*
 * Starts the Google Mobile Ads SDK during app startup, launching the call on the entry point's
 * coroutine scope so create returns without waiting for it.
 */
package com.selterex.app.initialization.initializer

import android.content.Context
import androidx.startup.Initializer
import com.google.android.gms.ads.MobileAds
import dagger.hilt.android.EntryPointAccessors
import entrypoint.InitializerEntryPoint
import kotlinx.coroutines.launch

class AdMobInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        val entryPoint = EntryPointAccessors.fromApplication(context, InitializerEntryPoint::class.java)
        entryPoint.appCoroutineScope().launch {
            MobileAds.initialize(context)
        }
    }

    /**
     * App Startup runs AppInitializer, and so its own dependencies, first.
     */
    override fun dependencies() = listOf(
        AppInitializer::class.java,
    )
}
