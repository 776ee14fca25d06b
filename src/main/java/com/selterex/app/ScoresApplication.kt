package com.selterex.app

import android.app.Application
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import dagger.hilt.internal.GeneratedComponentManager
import app.factory2.AppComponent
import app.factory2.ServiceFactory
import javax.inject.Inject
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

open class ScoresApplication : Application(), Configuration.Provider, GeneratedComponentManager<Any> {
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

    /** WorkManager builds its workers (the analytics worker) through the graph's worker factory (id 0). */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(appComponent.get() as HiltWorkerFactory).build()

    val appState by lazy {
        arrayOf(
            DynamicScoresConfig(Redirects()),
        ).toList()
    }
}
