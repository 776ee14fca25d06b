package app.analytics

import com.selterex.domain.model.ads.AdScreen
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Writes an [AdScreen] as its short track value ("st", "g", ...). A schedule's id is not written,
 * so "s" reads back as a schedule with an empty id.
 */
object AdScreenSerializer : KSerializer<AdScreen> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("app.analytics.AdScreen", PrimitiveKind.STRING)

    private val screens = listOf(
        AdScreen.Standings, AdScreen.StatLeaderDetails, AdScreen.BririRo, AdScreen.TeamList, AdScreen.News,
        AdScreen.Team, AdScreen.Game, AdScreen.Draft, AdScreen.SelroTro, AdScreen.PlayerDetails,
    )

    override fun serialize(encoder: Encoder, value: AdScreen) = encoder.encodeString(value.trackValue)

    override fun deserialize(decoder: Decoder): AdScreen {
        val value = decoder.decodeString()
        if (value == "s") return AdScreen.Schedule("")
        return screens.firstOrNull { it.trackValue == value } ?: throw SerializationException("unknown ad screen: $value")
    }
}
