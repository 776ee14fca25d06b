/*
 * Pairs a billing result with its untyped list of product details.
 */
package app.billing2

import com.android.billingclient.api.BillingResult
import java.util.ArrayList

data class ProductDetailsResult(
    val billingResult: BillingResult,
    val productDetailsList: ArrayList<*>,
)
