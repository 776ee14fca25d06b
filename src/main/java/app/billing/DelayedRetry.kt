package app.billing

import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.time.Duration.Companion.seconds

// ── Coroutine helper: loads stored purchases for the billing manager ──
private class ScoresCoroutine(
    private val owner: BillingManager
) {
    suspend operator fun invoke() {
        owner.purchaseRepository.loadPurchases()
    }
}

// kind 0: restores purchases after a short delay; kind 1: runs ScoresCoroutine on the billing dispatcher, then re-queries subscriptions
private class DelayedRetry(
    private val kind: Int,
    private val controller: BillingManager,
) {
    suspend operator fun invoke() {
        // Any kind other than 0 or 1 does nothing.
        when (kind) {
            0 -> {
                delay(2.seconds)
                controller.restorePurchases()
            }
            1 -> {
                // Stored purchases finish loading on the billing dispatcher before subscriptions
                // are re-queried, because withContext suspends until its block returns.
                withContext(controller.dispatcher) {
                    ScoresCoroutine(controller).invoke()
                }
                controller.queryActiveSubscriptions()
            }
        }
    }
}
