/*
 * Encodes one value to a JSON string, choosing a kotlinx serializer by an integer case id given at
 * construction. encode branches once on caseId. Every branch gets the codec from the Serializer
 * provider and encodes inside runCatching. On any throwable it logs the value and the error at
 * severe level, using a logger derived from the caller's scope, and returns null. The id and the
 * value's runtime type must agree: a mismatch throws inside runCatching and ends as a logged null
 * rather than a crash.
 */
package app.data.schedule

import app.analytics.AnalyticsRequest
import app.analytics.DeviceInfoRequest
import app.scores.TipState
import app.serialization.Serializer
import app.superfan.SuperfanHelpers
import com.selterex.domain.model.alarm.Alarm
import com.selterex.domain.model.league.Week
import com.selterex.domain.model.schedule.AlertInfoDialog
import com.selterex.domain.model.schedule.AlertInfoSheet
import com.selterex.domain.model.schedule.filter.ScheduleFilters
import com.selterex.domain.model.stats.leader.PlayerBririRo
import com.selterex.domain.model.stats.season.PlayerStats
import com.selterex.domain.model.stats.season.TeamSeasonStatsSection
import com.selterex.domain.response.DraftResponse
import com.selterex.domain.response.GameDetailsResponse
import com.selterex.domain.response.LegendsResponse
import com.selterex.domain.response.RosterResponse
import com.selterex.domain.response.StandingsTab
import com.selterex.domain.response.TeamInjury
import gc.q0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.serializer

/** Encodes [value] to JSON with the serializer picked by [caseId]; logs and returns null on failure. */
internal class EncodeCoroutine(
    private val provider: Serializer,
    private val value: Any?,
    private val caseId: Int,
) {
    /**
     * Covers the unchecked casts to KSerializer<Any?> in cases 6 and 12 to 15, where the
     * serializer is a list or set serializer whose element type the compiler does not check.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun encode(scope: CoroutineScope): String? = when (caseId) {
        // Cases 0 to 5 and 7 to 11 cast value to the one class their serializer expects. A null
        // value or any other type fails the cast, so the branch logs and yields null.
        0 -> runCatching {
            provider.jsonCodec().encodeToString(DeviceInfoRequest.serializer(), value as DeviceInfoRequest)
        }.getOrElse { SuperfanHelpers.logSevere("encode: " + value, it, SuperfanHelpers.loggerFor(scope), true); null }
        // Each failure message is built from value's toString, so a failed value appears in the
        // log in whatever form its toString gives.
        1 -> runCatching {
            provider.jsonCodec().encodeToString(AnalyticsRequest.serializer(), value as AnalyticsRequest)
        }.getOrElse { SuperfanHelpers.logSevere("encode: " + value, it, SuperfanHelpers.loggerFor(scope), true); null }
        2 -> runCatching {
            provider.jsonCodec().encodeToString(TipState.serializer(), value as TipState)
        }.getOrElse { SuperfanHelpers.logSevere("encode: " + value, it, SuperfanHelpers.loggerFor(scope), true); null }
        3 -> runCatching {
            provider.jsonCodec().encodeToString(Alarm.serializer(), value as Alarm)
        }.getOrElse { SuperfanHelpers.logSevere("encode: " + value, it, SuperfanHelpers.loggerFor(scope), true); null }
        4 -> runCatching {
            provider.jsonCodec().encodeToString(DraftResponse.serializer(), value as DraftResponse)
        }.getOrElse { SuperfanHelpers.logSevere("encode: " + value, it, SuperfanHelpers.loggerFor(scope), true); null }
        5 -> runCatching {
            provider.jsonCodec().encodeToString(GameDetailsResponse.serializer(), value as GameDetailsResponse)
        }.getOrElse { SuperfanHelpers.logSevere("encode: " + value, it, SuperfanHelpers.loggerFor(scope), true); null }
        // The collection cases pass value uncast. The list serializer itself rejects a non-list at
        // encode time, and that error takes the same log-and-null path. For example, a two-item
        // List of TeamInjury encodes as a JSON array of two objects.
        6 -> runCatching {
            provider.jsonCodec().encodeToString(ListSerializer(TeamInjury.serializer()) as KSerializer<Any?>, value)
        }.getOrElse { SuperfanHelpers.logSevere("encode: " + value, it, SuperfanHelpers.loggerFor(scope), true); null }
        7 -> runCatching {
            provider.jsonCodec().encodeToString(LegendsResponse.serializer(), value as LegendsResponse)
        }.getOrElse { SuperfanHelpers.logSevere("encode: " + value, it, SuperfanHelpers.loggerFor(scope), true); null }
        8 -> runCatching {
            provider.jsonCodec().encodeToString(PlayerBririRo.serializer(), value as PlayerBririRo)
        }.getOrElse { SuperfanHelpers.logSevere("encode: " + value, it, SuperfanHelpers.loggerFor(scope), true); null }
        9 -> runCatching {
            provider.jsonCodec().encodeToString(PlayerStats.serializer(), value as PlayerStats)
        }.getOrElse { SuperfanHelpers.logSevere("encode: " + value, it, SuperfanHelpers.loggerFor(scope), true); null }
        10 -> runCatching {
            provider.jsonCodec().encodeToString(RosterResponse.serializer(), value as RosterResponse)
        }.getOrElse { SuperfanHelpers.logSevere("encode: " + value, it, SuperfanHelpers.loggerFor(scope), true); null }
        11 -> runCatching {
            provider.jsonCodec().encodeToString(ScheduleFilters.serializer(), value as ScheduleFilters)
        }.getOrElse { SuperfanHelpers.logSevere("encode: " + value, it, SuperfanHelpers.loggerFor(scope), true); null }
        12 -> runCatching {
            // This is the same list path as case 6, but the element serializer is q0_2.a instead
            // of a companion serializer() call.
            provider.jsonCodec().encodeToString(ListSerializer(q0_2.a) as KSerializer<Any?>, value)
        }.getOrElse { SuperfanHelpers.logSevere("encode: " + value, it, SuperfanHelpers.loggerFor(scope), true); null }
        13 -> runCatching {
            provider.jsonCodec().encodeToString(ListSerializer(StandingsTab.serializer()) as KSerializer<Any?>, value)
        }.getOrElse { SuperfanHelpers.logSevere("encode: " + value, it, SuperfanHelpers.loggerFor(scope), true); null }
        14 -> runCatching {
            provider.jsonCodec().encodeToString(ListSerializer(TeamSeasonStatsSection.serializer()) as KSerializer<Any?>, value)
        }.getOrElse { SuperfanHelpers.logSevere("encode: " + value, it, SuperfanHelpers.loggerFor(scope), true); null }
        // A set also encodes as a JSON array, with its elements written in the set's iteration
        // order.
        15 -> runCatching {
            // The only set: the other collection cases encode lists.
            provider.jsonCodec().encodeToString(SetSerializer(Week.serializer()) as KSerializer<Any?>, value)
        }.getOrElse { SuperfanHelpers.logSevere("encode: " + value, it, SuperfanHelpers.loggerFor(scope), true); null }
        16 -> runCatching {
            // The codec is read once, so the serializer lookup and the encoding use the same
            // instance and its module.
            val json = provider.jsonCodec()
            // Here the serializer is resolved at runtime from the codec's serializers module
            // instead of the companion call used by the other single-object cases. If the lookup
            // finds none, it throws, and the branch logs and returns null.
            json.encodeToString(json.serializersModule.serializer<AlertInfoSheet>(), value as AlertInfoSheet)
        }.getOrElse { SuperfanHelpers.logSevere("encode: " + value, it, SuperfanHelpers.loggerFor(scope), true); null }
        else -> runCatching {
            // Reached for id 17 and for every unmatched id, such as -1 or 40. A wrong id is
            // therefore encoded as AlertInfoDialog and fails the cast unless value really is one.
            val json = provider.jsonCodec()
            // This branch is the same module lookup as case 16, but for AlertInfoDialog.
            json.encodeToString(json.serializersModule.serializer<AlertInfoDialog>(), value as AlertInfoDialog)
        }.getOrElse { SuperfanHelpers.logSevere("encode: " + value, it, SuperfanHelpers.loggerFor(scope), true); null }
    }
}
