package com.selterex.app

import android.app.Application
import core.ComponentProvider
import dagger.hilt.internal.GeneratedComponentManager
import app.factory2.AppComponent
import app.factory2.ServiceFactory
import javax.inject.Inject
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class ScoresApplication : Application(), ComponentProvider, GeneratedComponentManager<Any> {
    @Inject
    lateinit var appComponent: ServiceFactory

    /**
     * SupervisorJob keeps one failing child from cancelling the scope or its siblings. Work runs
     * on the IO dispatcher.
     */
    val applicationScope = CoroutineScope(
        SupervisorJob() +
            Dispatchers.IO +
            CoroutineName("App")
    )

    private var injected = false

    private val componentLazy by lazy {
        AppComponent.instance(this)
    }

    /**
     * Hilt reads the component from here. It is the same lazily built AppComponent.instance(this)
     * value that onCreate uses.
     */
    override fun generatedComponent(): Any = componentLazy

    override fun onCreate() {
        // The flag makes the service factory assignment happen at most once per instance.
        if (!injected) {
            injected = true
            appComponent = componentLazy.serviceFactory
        }
        super.onCreate()
    }

    val appState by lazy {
        arrayOf(
            DynamicScoresConfig(Redirects()),
        ).toList()
    }
}
