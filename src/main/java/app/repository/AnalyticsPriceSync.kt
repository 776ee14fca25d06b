package app.repository

import app.util3.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AnalyticsPriceSync(
    private val api: ApiClient,
    private val serializer: Serializer,
    private val provider: ResponseFetcher,
) : SelteRexAnalyticsRepository {

    private val scope = Dispatchers.IO
    private val pending = ArrayList<Any>()

    suspend fun uploadPrices(transactions: List<Any>) {
        // Serialization runs off the caller's thread on the IO dispatcher.
        val payload = withContext(scope) { serializer.serialize(transactions) }
        // A null payload skips the send, but pending is still cleared.
        payload?.let { api.putString(CACHE_KEY, it) }
        pending.clear()
    }

    private val CACHE_KEY = "analytics-prices"
}

/** The graph's name (id 2) for [AnalyticsPriceSync]. */
typealias SelteRexAnalyticsRepository = AnalyticsPriceSync
