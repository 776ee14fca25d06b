/*
 * Serializable batch of ad price events for one debug and session id, encoded under one-letter
 * field names with version defaulting to 1.
 */
package app.analytics

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selterex.domain.request.AnalyticsRequest")
data class AnalyticsRequest(
    @SerialName("d")
    val debugId: String,
    @SerialName("s")
    val sessionId: String,
    @SerialName("v")
    val version: Int = 1,
    @SerialName("p")
    val adPriceEvents: List<AdPriceEvent>
)
