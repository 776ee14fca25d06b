/*
 * Decodes a JSON payload string into one of many domain or response types, choosing the target
 * type by an integer kind fixed at construction. decode reads the three constructor values, asks
 * the serializer source for a Json codec and dispatches through a when on kind. The caller gets
 * Any? and must cast it by the kind it passed in.
 */
package app.scores

import com.selterex.domain.model.ads.AdConfiguration
import com.selterex.domain.model.alarm.Alarm
import com.selterex.domain.model.game.Game
import com.selterex.domain.model.league.Week
import com.selterex.domain.model.schedule.AlertInfoDialog
import com.selterex.domain.model.schedule.AlertInfoSheet
import com.selterex.domain.model.schedule.filter.ScheduleFilters
import com.selterex.domain.model.stats.leader.PlayerBririRo
import com.selterex.domain.model.stats.season.PlayerStats
import com.selterex.domain.model.stats.season.TeamSeasonStatsSection
import com.selterex.domain.model.team.TeamRecord
import com.selterex.domain.response.DraftResponse
import com.selterex.domain.response.GameDetailsResponse
import com.selterex.domain.response.LegendsResponse
import com.selterex.domain.response.RosterResponse
import com.selterex.domain.response.StandingsTab
import com.selterex.domain.response.TeamInjury
import json.Serializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.serializer

/**
 * Each instance decodes one payload into one fixed type, because all three constructor values are
 * read-only.
 */
class ResponseDecoder(
    val formatProvider: Serializer,
    val payload: String,
    val kind: Int
) {
    // Decodes the payload with the serializer chosen by kind; a failure is logged and yields null.
    suspend fun decode(scope: CoroutineScope): Any? {
        return try {
            // The codec is fetched on every call and inside the try, so a failure while building
            // it is logged just like a parse failure.
            val codec = formatProvider.json()
            when (kind) {
                0 -> codec.decodeFromString(PushChoices.serializer(), payload)
                1 -> codec.decodeFromString(ThemeDataLegacy.serializer(), payload)
                2 -> codec.decodeFromString(AdConfiguration.serializer(), payload)
                // Kinds 2 and 3 both decode the payload as AdConfiguration.
                3 -> codec.decodeFromString(AdConfiguration.serializer(), payload)
                4 -> codec.decodeFromString(Alarm.serializer(), payload)
                5 -> codec.decodeFromString(DraftResponse.serializer(), payload)
                6 -> codec.decodeFromString(GameDetailsResponse.serializer(), payload)
                // Kinds 7, 8, 11 and 16 use nullable serializers, so a JSON literal null decodes
                // to null for them. For the other kinds the same input throws and lands in the
                // catch.
                7 -> codec.decodeFromString(ListSerializer(TeamInjury.serializer()).nullable, payload)
                8 -> codec.decodeFromString(LegendsResponse.serializer().nullable, payload)
                9 -> codec.decodeFromString(PlayerBririRo.serializer(), payload)
                10 -> codec.decodeFromString(PlayerStats.serializer(), payload)
                11 -> codec.decodeFromString(RosterResponse.serializer().nullable, payload)
                12 -> codec.decodeFromString(ScheduleFilters.serializer(), payload)
                13 -> codec.decodeFromString(ListSerializer(gc.q0_2.a), payload)
                14 -> codec.decodeFromString(ListSerializer(StandingsTab.serializer()), payload)
                15 -> codec.decodeFromString(MapSerializer(gc.K_2.a, TeamRecord.serializer()), payload)
                16 -> codec.decodeFromString(ListSerializer(TeamSeasonStatsSection.serializer()).nullable, payload)
                17 -> codec.decodeFromString(SetSerializer(Week.serializer()), payload)
                // Kinds 18 and 19 and the else branch look their serializer up in the codec's
                // serializers module, so registrations in that module apply. Any kind outside 0 to
                // 19, including negative values, falls through to AlertInfoSheet.
                18 -> codec.decodeFromString(codec.serializersModule.serializer<Game>(), payload)
                19 -> codec.decodeFromString(codec.serializersModule.serializer<AlertInfoDialog>(), payload)
                else -> codec.decodeFromString(codec.serializersModule.serializer<AlertInfoSheet>(), payload)
            }
        } catch (t: Throwable) {
            // Because the catch takes Throwable, anything thrown in the try ends here. The payload
            // text and a value obtained from the scope go to the logging call before null is
            // returned.
            androidx.datastore.preferences.protobuf.K_2.r("decode: ", payload, nb.d_2.o(scope), t, true)
            null
        }
    }
}
