/*
 * Reads and writes TopStat as a JSON object with keys row, statIndex and rank, handing the row to
 * Moshi's StatRow adapter and both numbers to one Int adapter. All three fields are required. An
 * explicit null fails as soon as that value is read. A missing key fails only after the whole
 * object has been read. Writing always emits the three keys in the same order.
 */
package com.selterex.domain.model.stats

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("NAME_SHADOWING")
class TopStatJsonAdapter(moshi: Moshi) : JsonAdapter<TopStat>() {
    
    private val options = JsonReader.Options.of("row", "statIndex", "rank")
    
    private val statRowAdapter: JsonAdapter<StatRow> = moshi.adapter(StatRow::class.java, emptySet(), "row")
    /**
     * Shared by statIndex and rank.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "statIndex")

    override fun toString(): String = "GeneratedJsonAdapter(TopStat)"

    override fun fromJson(reader: JsonReader): TopStat {
        var row: StatRow? = null
        var statIndex: Int? = null
        var rank: Int? = null
        
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped with their values; a repeated key keeps its
            // last value.
            when (reader.selectName(options)) {
                // A null from the row adapter ends the read at once, naming the field.
                0 -> row = statRowAdapter.fromJson(reader) ?: throw Util.unexpectedNull("row", "row", reader)
                1 -> statIndex = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("statIndex", "statIndex", reader)
                2 -> rank = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rank", "rank", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        
        // The elvis checks run in order row, statIndex, rank, so when several keys are missing
        // only the first is reported.
        return TopStat(
            row = row ?: throw Util.missingProperty("row", "row", reader),
            statIndex = statIndex ?: throw Util.missingProperty("statIndex", "statIndex", reader),
            rank = rank ?: throw Util.missingProperty("rank", "rank", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TopStat?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The key names match the options table in fromJson, so this output reads back through
        // this adapter.
        writer.name("row"); statRowAdapter.toJson(writer, value_.row)
        writer.name("statIndex"); intAdapter.toJson(writer, value_.statIndex)
        writer.name("rank"); intAdapter.toJson(writer, value_.rank)
        writer.endObject()
    }
}
