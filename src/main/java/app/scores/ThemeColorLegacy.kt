package app.scores

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The theme colours of the earlier versions, as their stored "theme" entry names them. */
@Serializable
@SerialName("com.selterex.app.provider.ThemeColorLegacy")
enum class ThemeColorLegacy {
    @SerialName("light-blue") DEFAULT,
    @SerialName("blue") DODGERS,
    @SerialName("orange") PADRES,
    @SerialName("red") CARDINALS,
    @SerialName("green") GIANTS,
    @SerialName("brown") BREWERS,
    @SerialName("pink") NATIONALS,
    @SerialName("purple") ORIOLES,
    @SerialName("teal") RAYS,
    @SerialName("gold") VGK,
    @SerialName("black") VSN,
}
