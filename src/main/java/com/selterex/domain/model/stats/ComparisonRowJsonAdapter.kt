/*
 * Converts ComparisonRow to and from JSON objects keyed l, v, ha, p, rt and r, handing each value
 * to a nested Moshi adapter fetched once in the constructor. While reading, a bitmask records
 * which keys appeared. If all six appeared, the plain constructor runs; otherwise Kotlin's
 * default-arguments constructor is looked up by reflection and called with the mask, so absent
 * fields get their declared defaults. Writing always emits all six keys in the same order.
 */
package com.selterex.domain.model.stats

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

@Suppress("DEPRECATION")
class ComparisonRowJsonAdapter(moshi: Moshi) : JsonAdapter<ComparisonRow>() {

    companion object {
        /**
         * The option order fixes the index that selectName returns, so it must match the when
         * branches: index n clears mask bit 1 shl n.
         */
        private val OPTIONS = JsonReader.Options.of(
            "l", "v", "ha", "p", "rt", "r"
        )
    }

    /**
     * Caches the reflective constructor lookup; volatile makes a stored value visible to other
     * threads, though two first calls may both do the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ComparisonRow>? = null

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "label")
    private val nullableHomeAwayStringsAdapter: JsonAdapter<HomeAwayStrings?> = moshi.adapter(HomeAwayStrings::class.java, emptySet(), "values")
    /**
     * javaObjectType requests boxed Boolean, so a JSON null decodes to null rather than failing as
     * a primitive.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "homeAdvantage")
    private val nullableHomeAwayFloatsAdapter: JsonAdapter<HomeAwayFloats?> = moshi.adapter(HomeAwayFloats::class.java, emptySet(), "percents")
    private val nullableHomeAwayIntsAdapter: JsonAdapter<HomeAwayInts?> = moshi.adapter(HomeAwayInts::class.java, emptySet(), "ranks")

    override fun fromJson(reader: JsonReader): ComparisonRow {
        reader.beginObject()
        var label: String? = null
        var values: HomeAwayStrings? = null
        var homeAdvantage: Boolean? = null
        var percents: HomeAwayFloats? = null
        var rowType: String? = null
        var ranks: HomeAwayInts? = null
        // Starts with every bit set; a recognised key clears its bit, and a repeated key
        // overwrites the variable and clears the same bit again.
        var mask = -1

        while (reader.hasNext()) {
            // Unknown names give -1 and are skipped together with their value, so extra payload
            // fields are ignored.
            when (reader.selectName(OPTIONS)) {
                0 -> { label = nullableStringAdapter.fromJson(reader); mask = mask and 1.inv() }
                1 -> { values = nullableHomeAwayStringsAdapter.fromJson(reader); mask = mask and 2.inv() }
                2 -> { homeAdvantage = nullableBooleanAdapter.fromJson(reader); mask = mask and 4.inv() }
                3 -> { percents = nullableHomeAwayFloatsAdapter.fromJson(reader); mask = mask and 8.inv() }
                4 -> { rowType = nullableStringAdapter.fromJson(reader); mask = mask and 16.inv() }
                5 -> { ranks = nullableHomeAwayIntsAdapter.fromJson(reader); mask = mask and 32.inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // -64 is -1 with the low six bits cleared, meaning every key appeared, even if its value
        // was null. Example: only l and rt gives -1 and not 1 and not 16 = -18, so the else branch
        // runs.
        return if (mask == -64) {
            ComparisonRow(
                label = label,
                values = values,
                homeAdvantage = homeAdvantage,
                percents = percents,
                rowType = rowType,
                ranks = ranks,
            )
        } else {
            // Bits still set in mask mark absent fields; the synthetic constructor gives them their defaults.
            @Suppress("DEPRECATION")
            val constructor = this.constructorRef ?: ComparisonRow::class.java.getDeclaredConstructor(
                String::class.java,
                HomeAwayStrings::class.java,
                Boolean::class.javaObjectType,
                HomeAwayFloats::class.java,
                String::class.java,
                HomeAwayInts::class.java,
                Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java
            ).also { this.constructorRef = it }
            // Set bits in the mask pick which parameters take defaults; null fills the
            // DefaultConstructorMarker slot.
            constructor.newInstance(label, values, homeAdvantage, percents, rowType, ranks, mask, null)
        }
    }

    /**
     * Null fields still go through their adapters, so the writer's serializeNulls setting decides
     * whether those keys appear.
     */
    override fun toJson(writer: JsonWriter, value: ComparisonRow?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("l"); nullableStringAdapter.toJson(writer, value.label)
        writer.name("v"); nullableHomeAwayStringsAdapter.toJson(writer, value.values)
        writer.name("ha"); nullableBooleanAdapter.toJson(writer, value.homeAdvantage)
        writer.name("p"); nullableHomeAwayFloatsAdapter.toJson(writer, value.percents)
        writer.name("rt"); nullableStringAdapter.toJson(writer, value.rowType)
        writer.name("r"); nullableHomeAwayIntsAdapter.toJson(writer, value.ranks)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ComparisonRow)"
}
