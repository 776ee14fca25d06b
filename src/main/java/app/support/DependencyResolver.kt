package app.support

import android.content.Context
import app.events.AppInfo
import app.events.LogIdProvider
import app.scores.ConnectivityAlerter
import app.scores.DeviceDiagnostics
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The settings screen's helpers, set field by field by the graph (SwitchingProvider id 26) before
 * the view model gets it.
 */
class DependencyResolver {
    lateinit var context: Context
    lateinit var appInfo: AppInfo
    lateinit var messaging: ConnectivityAlerter
    lateinit var logIdProvider: LogIdProvider
    lateinit var deviceDiagnostics: DeviceDiagnostics
    lateinit var mainDispatcher: CoroutineDispatcher
}
