package app.billing2

import com.android.billingclient.api.ProductDetails

/** The first pricing phase of the first subscription offer, or null for a product without offers. */
private fun ProductDetails.firstPricingPhase(): ProductDetails.PricingPhase? =
    subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()

/** The price as the store formats it, e.g. "$2.99". */
fun ProductDetails.formatPrice(): String? = firstPricingPhase()?.formattedPrice

/** The billing period in words ("per year" for P1Y); null for a period not named here. */
fun ProductDetails.periodLabel(): String? = when (firstPricingPhase()?.billingPeriod) {
    "P1Y" -> "per year"
    "P6M" -> "per 6 months"
    "P3M" -> "per 3 months"
    "P1M" -> "per month"
    "P1W" -> "per week"
    else -> null
}
