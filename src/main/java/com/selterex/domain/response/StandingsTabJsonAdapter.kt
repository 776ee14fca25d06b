/*
 * Converts a StandingsTab to and from a JSON object with one-letter keys, accepting the keys in
 * any order and skipping keys it does not know. Each field goes through one of three delegate
 * adapters that are fetched from the Moshi instance once, at construction, and reused on every
 * call. No key is required, so a missing key or a JSON null leaves that field null. The legend key
 * travels as a plain string that is wrapped into LegendKey on read and unwrapped on write.
 */
package com.selterex.domain.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class StandingsTabJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StandingsTab>() {
    /**
     * The index of each name here is the branch number in fromJson. "e", and the legend key's
     * value under "k", are read and written with the same string adapter as "l".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("l", "h", "s", "e", "k")

    private val labelAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "label")

    private val headersAdapter: JsonAdapter<List<String>?> =
        moshi.adapter<List<String>?>(Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "headers")

    private val sectionsAdapter: JsonAdapter<List<StandingsSection>?> =
        moshi.adapter<List<StandingsSection>?>(Types.newParameterizedType(List::class.java, StandingsSection::class.java),
        emptySet(), "sections")

    override fun fromJson(reader: JsonReader): StandingsTab? {
        var label: String? = null
        var headers: List<String>? = null
        var sections: List<StandingsSection>? = null
        var emptyMessage: String? = null
        var legendKey: LegendKey? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> label = labelAdapter.fromJson(reader)
                1 -> headers = headersAdapter.fromJson(reader)
                2 -> sections = sectionsAdapter.fromJson(reader)
                3 -> emptyMessage = labelAdapter.fromJson(reader)
                // A string value is wrapped in LegendKey; a JSON null skips the wrap and leaves
                // legendKey null. If "k" repeats, the last value read wins, as with every key
                // here.
                4 -> legendKey = labelAdapter.fromJson(reader)?.let(::LegendKey)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Nothing is checked here, so an empty object {} yields a StandingsTab whose five fields
        // are all null.
        return StandingsTab(
            label = label,
            headers = headers,
            sections = sections,
            legendKey = legendKey,
            emptyMessage = emptyMessage,
        )
    }

    override fun toJson(writer: JsonWriter, value: StandingsTab?) {
        // A null StandingsTab is rejected outright instead of being written as JSON null, so
        // nullable use needs nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The five names are always emitted in this fixed order. For a null field, the writer's
        // serializeNulls setting decides whether the name is kept.
        writer.name("l")
        labelAdapter.toJson(writer, value.label)
        writer.name("h")
        headersAdapter.toJson(writer, value.headers)
        writer.name("s")
        sectionsAdapter.toJson(writer, value.sections)
        writer.name("e")
        labelAdapter.toJson(writer, value.emptyMessage)
        writer.name("k")
        labelAdapter.toJson(writer, value.legendKey?.value)
        writer.endObject()
    }

    /**
     * 34 is the exact length of the result: 21 characters for the prefix, 12 for StandingsTab and
     * 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("StandingsTab").append(')')
        }
}
