/*
 * Converts StatRow to and from a JSON object keyed c, h, v, p, t, s and r, giving each field to a
 * nullable adapter taken from the Moshi instance at construction. Reading fills locals and clears
 * one mask bit per key seen, then builds the row through the primary constructor or through
 * Kotlin's defaults constructor. Writing emits the same seven keys in fixed order.
 */
package com.selterex.domain.model.stats

import com.selterex.domain.model.player.PlayerLegacy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("NAME_SHADOWING")
class StatRowJsonAdapter(moshi: Moshi) : JsonAdapter<StatRow>() {
    
    /**
     * The position of each name is the index selectName returns below and also the mask bit that
     * key clears, so both must change together.
     */
    private val options = JsonReader.Options.of("c", "h", "v", "p", "t", "s", "r")
    
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "category")
    private val nullableListOfStatHeaderAdapter: JsonAdapter<List<StatHeader>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, StatHeader::class.java), emptySet(), "headers"
    )
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "values"
    )
    private val nullablePlayerLegacyAdapter: JsonAdapter<PlayerLegacy?> = moshi.adapter(PlayerLegacy::class.java, emptySet(), "playerLegacy")
    /**
     * Shared by teamId and leaderResultsToShow; the boxed Integer type lets a JSON null come back
     * as null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "teamId")
    private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "ranks"
    )

    override fun toString(): String = "GeneratedJsonAdapter(StatRow)"

    /**
     * Holds the defaults constructor, looked up on the first read that lacks a key; concurrent
     * first reads may each look it up and store equal references.
     */
    @Volatile
    private var constructorRef: Constructor<StatRow>? = null

    override fun fromJson(reader: JsonReader): StatRow {
        var category: String? = null
        var headers: List<StatHeader>? = null
        var values: List<String>? = null
        var playerLegacy: PlayerLegacy? = null
        var teamId: Int? = null
        var leaderResultsToShow: Int? = null
        var ranks: List<Int>? = null
        // All bits start set; a bit still set after the loop means that field's key never
        // appeared.
        var mask = -1
        
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped with their values; a repeated key overwrites
            // the earlier value.
            when (reader.selectName(options)) {
                // Key index i clears bit i, so a key given as explicit JSON null still counts as
                // present.
                0 -> { category = nullableStringAdapter.fromJson(reader); mask = mask and 0xfffffffe.toInt() }
                1 -> { headers = nullableListOfStatHeaderAdapter.fromJson(reader); mask = mask and 0xfffffffd.toInt() }
                2 -> { values = nullableListOfStringAdapter.fromJson(reader); mask = mask and 0xfffffffb.toInt() }
                3 -> { playerLegacy = nullablePlayerLegacyAdapter.fromJson(reader); mask = mask and 0xfffffff7.toInt() }
                4 -> { teamId = nullableIntAdapter.fromJson(reader); mask = mask and 0xffffffef.toInt() }
                5 -> { leaderResultsToShow = nullableIntAdapter.fromJson(reader); mask = mask and 0xffffffdf.toInt() }
                6 -> { ranks = nullableListOfIntAdapter.fromJson(reader); mask = mask and 0xffffffbf.toInt() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        
        // 0xffffff80 has bits 0 to 6 cleared, so it means every key was present; an object with
        // only c and t leaves 0xffffffee and falls through.
        if (mask == 0xffffff80.toInt()) {
            return StatRow(category, headers, values, playerLegacy, teamId, leaderResultsToShow, ranks)
        }
        
        // The parameter types are the seven fields, then the int mask and the marker type that
        // Kotlin's defaults constructor takes.
        val localConstructor = constructorRef
            ?: StatRow::class.java.getDeclaredConstructor(
                String::class.java, List::class.java, List::class.java, 
                PlayerLegacy::class.java, Int::class.javaObjectType, 
                Int::class.javaObjectType, List::class.java, Int::class.java, 
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        
        // Each set bit in mask makes that constructor use the declared default for its field; the
        // trailing null fills the marker slot.
        return localConstructor.newInstance(category, headers, values, playerLegacy, teamId, leaderResultsToShow, ranks, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: StatRow?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are written even for null fields; whether null entries survive depends on the
        // writer's serializeNulls setting.
        writer.name("c"); nullableStringAdapter.toJson(writer, value_.category)
        writer.name("h"); nullableListOfStatHeaderAdapter.toJson(writer, value_.headers)
        writer.name("v"); nullableListOfStringAdapter.toJson(writer, value_.values)
        writer.name("p"); nullablePlayerLegacyAdapter.toJson(writer, value_.playerLegacy)
        writer.name("t"); nullableIntAdapter.toJson(writer, value_.teamId)
        writer.name("s"); nullableIntAdapter.toJson(writer, value_.leaderResultsToShow)
        writer.name("r"); nullableListOfIntAdapter.toJson(writer, value_.ranks)
        writer.endObject()
    }
}
