package start

import androidx.compose.ui.platform.AndroidUiDispatcher
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Test harness only. Robolectric runs the tests of a class on one main thread and, between tests, drops the main
 * looper's messages and the Choreographer's callbacks. Compose's UI dispatcher (`AndroidUiDispatcher.Main`) lives for
 * the whole JVM: when a test ends with a frame or a handler post of it pending, its "scheduled" flags stay set, it never
 * posts again, and the next test's app never recomposes (a blank screen, names that stay "Unknown"). On a phone the
 * process ends with the app; here the flags are cleared before each test sets up its application.
 */
class UiDispatcherReset : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        val main = AndroidUiDispatcher::class.java.getDeclaredField("Main\$delegate").apply { isAccessible = true }
            .get(null) as Lazy<*>
        if (!main.isInitialized()) return
        val dispatcher = (main.value as CoroutineContext)[ContinuationInterceptor] as AndroidUiDispatcher
        val field = { name: String -> AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true } }
        synchronized(field("lock").get(dispatcher)) {
            field("scheduledTrampolineDispatch").setBoolean(dispatcher, false)
            field("scheduledFrameDispatch").setBoolean(dispatcher, false)
        }
    }
}
