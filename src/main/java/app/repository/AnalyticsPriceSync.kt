package app.repository

import app.analytics.AdPriceEvent
import app.analytics.AnalyticsRequest
import app.data.schedule.ResponseFetcher
import app.serialization.Serializer
import app.util3.ApiClient
import com.selterex.domain.model.ads.AdScreen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer

class AnalyticsPriceSync(
    private val api: ApiClient,
    private val serializer: Serializer,
    private val provider: ResponseFetcher,
) {

    val scope = Dispatchers.IO
    private val pending = ArrayList<AdPriceEvent>()
    /** True while events that were not sent yet are kept under [CACHE_KEY]. */
    @Volatile
    private var stored = false

    /** Queues one ad-revenue event; [sendAnalytics] sends the queue. */
    suspend fun reportAdRevenue(price: Float, currency: String, reportTag: String, adCode: String, screen: AdScreen?) {
        withContext(scope) {
            synchronized(pending) { pending.add(AdPriceEvent(price, currency, reportTag, adCode, screen)) }
        }
    }

    fun hasPending(): Boolean = stored || synchronized(pending) { pending.isNotEmpty() }

    /**
     * Sends the kept and the queued events in one request. What the server does not confirm is
     * kept under [CACHE_KEY] for the next run.
     */
    suspend fun sendAnalytics(debugId: String, sessionId: String) {
        val queued = synchronized(pending) { pending.toList().also { pending.clear() } }
        val kept = api.getString(CACHE_KEY)
            ?.let { text -> runCatching { serializer.json().decodeFromString(ListSerializer(AdPriceEvent.serializer()), text) }.getOrNull() }
            .orEmpty()
        val events = kept + queued
        if (events.isEmpty()) return
        val sent = provider.fetch(AnalyticsRequest(debugId, sessionId, adPriceEvents = events)).getOrNull() == true
        if (sent) {
            api.invalidateCache(CACHE_KEY)
            stored = false
        } else {
            uploadPrices(events)
            stored = true
        }
    }

    suspend fun uploadPrices(transactions: List<AdPriceEvent>) {
        val all = synchronized(pending) { (transactions + pending).also { pending.clear() } }
        // Serialization runs off the caller's thread on the IO dispatcher.
        val payload = withContext(scope) {
            runCatching { serializer.json().encodeToString(ListSerializer(AdPriceEvent.serializer()), all) }.getOrNull()
        }
        // A null payload skips the send, but pending is still cleared.
        payload?.let { api.putString(CACHE_KEY, it) }
    }

    private val CACHE_KEY = "analytics-prices"
}

/** The graph's name (id 2) for [AnalyticsPriceSync]. */
typealias SelteRexAnalyticsRepository = AnalyticsPriceSync
