/*
 * Adapts an AdEvent callback into a (value, currencyCode) handler that emits a PriceAdEvent. Every
 * kind value, 0 or otherwise, produces the same behavior.
 */
package app.ads3

import ads2.AdEvent
import ads2.PriceAdEvent

fun PaidEventCallback(kind: Int, callback: (AdEvent) -> Unit): (Float, String) -> Unit = when (kind) {
    0 -> { value: Float, currencyCode: String ->
        callback(
            PriceAdEvent(
                value,
                currencyCode,
            ),
        )
    }

    else -> { value: Float, currencyCode: String ->
        callback(
            PriceAdEvent(
                value,
                currencyCode,
            ),
        )
    }
}
