/*
 * Converts PlayerStatRow to and from JSON objects keyed p, v, c and rt. It follows the same scheme
 * as the ComparisonRow adapter: nested adapters are built once, a bitmask tracks which keys were
 * read, and the reflective default-arguments constructor is used only when some key was absent.
 * Writing emits all four keys in order.
 */
package com.selterex.domain.model.stats

import com.selterex.domain.model.player.PlayerLegacy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

@Suppress("DEPRECATION")
class PlayerStatRowJsonAdapter(moshi: Moshi) : JsonAdapter<PlayerStatRow>() {

    companion object {
        /**
         * Index n from selectName maps to mask bit 1 shl n, so this order must match the when
         * branches.
         */
        private val OPTIONS = JsonReader.Options.of("p", "v", "c", "rt")
    }

    @Volatile
    private var constructorRef: Constructor<PlayerStatRow>? = null

    private val nullablePlayerLegacyAdapter: JsonAdapter<PlayerLegacy?> = moshi.adapter(PlayerLegacy::class.java, emptySet(), "playerLegacy")
    /**
     * A parameterized List<String> type is built because List::class.java alone erases the element
     * type that Moshi needs to pick the element adapter.
     */
    private val nullableListOfStringAdapter = moshi.adapter<List<String>?>(
        Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "values"
    )
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "onCourt")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "rowType")

    override fun fromJson(reader: JsonReader): PlayerStatRow {
        reader.beginObject()
        var playerLegacy: PlayerLegacy? = null
        var values: List<String>? = null
        var onCourt: Boolean? = null
        var rowType: String? = null
        // All bits start set; each recognised key clears its own bit, and unknown keys leave the
        // mask unchanged.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(OPTIONS)) {
                0 -> { playerLegacy = nullablePlayerLegacyAdapter.fromJson(reader); mask = mask and 1.inv() }
                1 -> { values = nullableListOfStringAdapter.fromJson(reader); mask = mask and 2.inv() }
                2 -> { onCourt = nullableBooleanAdapter.fromJson(reader); mask = mask and 4.inv() }
                3 -> { rowType = nullableStringAdapter.fromJson(reader); mask = mask and 8.inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // -16 means all four low bits were cleared. Example: only p and v gives -1 and not 1 and
        // not 2 = -4, leaving bits for c and rt set, so those two take defaults.
        return if (mask == -16) {
            PlayerStatRow(playerLegacy, values, onCourt, rowType)
        } else {
            // Bits still set in mask mark absent fields; the synthetic constructor gives them their defaults.
            @Suppress("DEPRECATION")
            val constructor = this.constructorRef ?: PlayerStatRow::class.java.getDeclaredConstructor(
                PlayerLegacy::class.java,
                List::class.java,
                Boolean::class.javaObjectType,
                String::class.java,
                Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java
            ).also { this.constructorRef = it }
            // The mask selects the parameters to default, and null fills the marker slot.
            constructor.newInstance(playerLegacy, values, onCourt, rowType, mask, null)
        }
    }

    /**
     * Each field is written even when null; whether null keys show up depends on the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: PlayerStatRow?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("p"); nullablePlayerLegacyAdapter.toJson(writer, value.playerLegacy)
        writer.name("v"); nullableListOfStringAdapter.toJson(writer, value.values)
        writer.name("c"); nullableBooleanAdapter.toJson(writer, value.onCourt)
        writer.name("rt"); nullableStringAdapter.toJson(writer, value.rowType)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PlayerStatRow)"
}
