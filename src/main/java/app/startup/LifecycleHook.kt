package app.startup

import app.logging.log
import kotlinx.coroutines.CoroutineScope

// type 0 runs the onCreate path, any other value the onResume path
internal class LifecycleHook(
  private val app: AppLifecycleObserver,
  private val type: Int,
) {

  /**
   * Both paths call updateConnectivity. Only onCreate passes isStartup = true, which also launches
   * AppInitTask.
   */
  suspend operator fun invoke(scope: CoroutineScope) {
    if (type == 0) {
      scope.log.fine("onCreate...")
      app.updateConnectivity(isStartup = true)
    } else {
      scope.log.fine("onResume...")
      app.updateConnectivity(isStartup = false)
    }
  }
}
