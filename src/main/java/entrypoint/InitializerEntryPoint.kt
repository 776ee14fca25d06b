package entrypoint

import ads2.AdWaterfallConfig
import androidx.lifecycle.LifecycleObserver
import app.firebase.KeyValueSink
import kotlinx.coroutines.CoroutineScope

/** What the App Startup initializers read from the application's component. */
interface InitializerEntryPoint {
    fun appCoroutineScope(): CoroutineScope

    fun analyticsLifecycleObserver(): LifecycleObserver

    fun logger(): KeyValueSink

    fun adWaterfallConfig(): AdWaterfallConfig
}
