/*
 * Reads and writes Week as a JSON object with keys n, g, d, s and e, passing each value to an
 * adapter obtained from the Moshi instance. Every property is required. An explicit null fails
 * while reading, an absent key fails after the object ends, and unknown keys are skipped.
 */
package com.selterex.domain.model.game

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime

class WeekJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Week>() {
    private val options: JsonReader.Options = JsonReader.Options.of("n", "g", "d", "s", "e")

    /**
     * Requested for the primitive int type, matching the non-null Int property.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "number")

    private val gameTypeAdapter: JsonAdapter<GameType> =
        moshi.adapter(GameType::class.java, emptySet(), "gameType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "display")

    /**
     * One adapter serves both start and end, and the JSON form of DateTime depends on the adapter
     * registered with Moshi for it.
     */
    private val dateTimeAdapter: JsonAdapter<DateTime> =
        moshi.adapter(DateTime::class.java, emptySet(), "start")

    override fun fromJson(reader: JsonReader): Week {
        var number: Int? = null
        var gameType: GameType? = null
        var display: String? = null
        var start: DateTime? = null
        var end: DateTime? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // If a key repeats, the later value overwrites the earlier one.
                    number = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number", "n", reader)
                }
                1 -> {
                    gameType = gameTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gameType", "g", reader)
                }
                2 -> {
                    display = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("display", "d", reader)
                }
                3 -> {
                    start = dateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("start", "s", reader)
                }
                4 -> {
                    end = dateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("end", "e", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These checks run after endObject, in the order n, g, d, s, e. The error therefore names
        // the first required key in that order that was not seen.
        if (number == null) throw Util.missingProperty("number", "n", reader)
        if (gameType == null) throw Util.missingProperty("gameType", "g", reader)
        if (display == null) throw Util.missingProperty("display", "d", reader)
        if (start == null) throw Util.missingProperty("start", "s", reader)
        if (end == null) throw Util.missingProperty("end", "e", reader)

        // After the checks above every local is non-null, so each smart-casts to the constructor's
        // non-null parameter type.
        return Week(
            number = number,
            gameType = gameType,
            display = display,
            start = start,
            end = end,
        )
    }

    /**
     * A null Week is rejected. Because every property is non-null, all five keys are written.
     */
    override fun toJson(writer: JsonWriter, value: Week?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("n")
        intAdapter.toJson(writer, value.number)
        writer.name("g")
        gameTypeAdapter.toJson(writer, value.gameType)
        writer.name("d")
        stringAdapter.toJson(writer, value.display)
        writer.name("s")
        dateTimeAdapter.toJson(writer, value.start)
        writer.name("e")
        dateTimeAdapter.toJson(writer, value.end)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "Week" + ")"
    }
}
