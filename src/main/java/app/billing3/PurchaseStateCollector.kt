package app.billing3

import app.billing2.formatPrice
import app.billing2.periodLabel
import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.flow.FlowCollector

/** Shows the store's price and period of the remove-ads subscription once its details arrive. */
internal class PurchaseStateCollector(
    private val viewModel: PurchaseViewModel,
) : FlowCollector<ProductDetails?> {
    override suspend fun emit(value: ProductDetails?) {
        if (value != null) viewModel.onProductDetails(value.formatPrice(), value.periodLabel())
    }
}
