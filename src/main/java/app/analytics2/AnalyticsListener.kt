/*
 * Back ends receive events, with plain or insertion-ordered details, and ad revenue through these
 * callbacks.
 */
package app.analytics2

import app.events.AnalyticsEvent
import com.selterex.domain.model.ads.AdScreen

/** One analytics back end that [AnalyticsDispatcher] forwards to. */
interface AnalyticsListener {
    fun onEvent(event: AnalyticsEvent, details: Map<String, Any?>?)

    /**
     * Unlike onEvent, the event itself may be null.
     */
    fun onEventDetails(event: AnalyticsEvent?, details: LinkedHashMap<String, Any?>?)

    fun onAdRevenue(revenue: Float, screen: AdScreen?, currency: String, adCode: String, currencyCode: String?)
}
