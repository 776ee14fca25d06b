package app.scores

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A tip the app shows once; [TipState] keeps the ones already seen. Stored under the serial
 * name the earlier versions gave it.
 */
@Serializable
@SerialName("com.selterex.app.provider.TipAction")
enum class FeedItem {
    @SerialName("t")
    TeamLogo,
}
