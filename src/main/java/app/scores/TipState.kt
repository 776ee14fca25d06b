/*
 * Keeps tip state: the feed items already acted on and when a tip was last shown, serialized under
 * the short keys a and s.
 */
package app.scores

import app.serializers.InstantSerializer
import java.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selterex.app.provider.TipState")
data class TipState(
    @SerialName("a")
    val actions: Set<FeedItem>,
    @SerialName("s")
    @Serializable(with = InstantSerializer::class)
    val lastTipShown: Instant,
)
