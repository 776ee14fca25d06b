/*
 * Acts as the collector of a PurchaseResult flow, passing each emitted result in turn to
 * PurchaseViewModel.onPurchaseResult.
 */
package app.billing3

import com.selterex.app.billing.PurchaseResult
import kotlinx.coroutines.flow.FlowCollector

internal class PurchaseResultHandler(
    private val viewModel: PurchaseViewModel,
) : FlowCollector<PurchaseResult> {
    override suspend fun emit(value: PurchaseResult) {
        viewModel.onPurchaseResult(result = value)
    }
}
