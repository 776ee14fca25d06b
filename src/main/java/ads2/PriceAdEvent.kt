/*
 * Revenue event carrying an amount and currency, which AdController forwards to analytics.
 */
package ads2

data class PriceAdEvent(val cents: Float, val currency: String) : AdEvent {
    override fun toString(): String = "Price(cents=$cents, currency=$currency)"
}
