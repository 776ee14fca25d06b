/*
 * Serializable record of one ad price report, whose optional screen is encoded through
 * AdScreenSerializer.
 */
package app.analytics

import com.selterex.domain.model.ads.AdScreen
import kotlinx.serialization.Serializable

@Serializable
data class AdPriceEvent(
    val price: Float,
    val currency: String,
    val reportTag: String,
    val adCode: String,
    @Serializable(with = AdScreenSerializer::class)
    val screen: AdScreen?
)
