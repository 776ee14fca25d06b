/*
 * Adds the entry point's analytics observer to the process lifecycle, so it receives app-wide
 * rather than per-screen lifecycle events; App Startup runs LogInitializer first.
 */
package com.selterex.app.initialization.initializer

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.Initializer
import dagger.hilt.android.EntryPointAccessors
import entrypoint.InitializerEntryPoint

class AppInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        val appComponent = EntryPointAccessors.fromApplication(context, InitializerEntryPoint::class.java)
        ProcessLifecycleOwner.get().lifecycle.addObserver(appComponent.analyticsLifecycleObserver())
    }

    override fun dependencies() = listOf(LogInitializer::class.java)
}
