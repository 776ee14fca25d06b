/*
 * Collects the view model's purchase events and hands each one to PurchaseViewModel through a
 * PurchaseResultHandler; run suspends until that flow ends or its coroutine is cancelled.
 */
package app.billing3

internal class BillingLaunchJob(
    private val viewModel: PurchaseViewModel,
    private val fetchProducts: Boolean,
) {
    suspend fun run() {
        if (fetchProducts) {
            viewModel.billingClient.purchaseEvents.collect(
                PurchaseResultHandler(viewModel = viewModel)
            )
        } else {
            viewModel.billingClient.purchaseEvents.collect(
                PurchaseResultHandler(viewModel = viewModel)
            )
        }
    }
}
