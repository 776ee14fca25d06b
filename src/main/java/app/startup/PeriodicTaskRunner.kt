/*
 * Runs the recurring background step: cacheStore.run yields a blocked flag, and
 * connectivity.update receives it ORed with isTestActivity.
 */
package app.startup

import app.logging.log
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.cancellation.CancellationException

internal class PeriodicTaskRunner(
  private val app: AppLifecycleObserver,
  private val isTestActivity: Boolean,
) {

  /**
   * Every failure, cancellation included, is published to state as Failed. Only
   * non-cancellation failures are reported.
   */
  suspend operator fun invoke(scope: CoroutineScope) {
    try {
      val blockedInTestMode = app.cacheStore.run()
      // On the onCreate path isTestActivity is true, so update gets true even when run returns
      // false. On resume it gets run's result unchanged.
      app.connectivity.update(blockedInTestMode || isTestActivity)
      scope.log.fine("periodic tasks done, blocked? ${blockedInTestMode || isTestActivity}")
    } catch (e: Throwable) {
      scope.log.warn("initializePeriodically", e, report = e !is CancellationException)
      app.state.value = Failed(e)
    }
  }
}
