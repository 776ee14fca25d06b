/*
 * Converts CalendarWeek to and from a JSON object with the keys name, start and end. Reading walks
 * the object's keys, keeps each value in a nullable local, and builds the week only after the
 * object is closed. Strings and dates are handled by adapters taken from the given Moshi instance,
 * so that instance must be able to supply one for LocalDate.
 */
package com.selterex.domain.model.schedule

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import org.joda.time.LocalDate

class CalendarWeekJsonAdapter(moshi: Moshi) : JsonAdapter<CalendarWeek>() {
    /**
     * selectName returns 0, 1 or 2 for name, start or end, in this order.
     */
    private val options = JsonReader.Options.of("name", "start", "end")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    private val localDateAdapter: JsonAdapter<LocalDate> = moshi.adapter(LocalDate::class.java, emptySet(), "start")

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("CalendarWeek").append(')')
    }

    override fun fromJson(reader: JsonReader): CalendarWeek {
        reader.beginObject()
        var name: String? = null
        var start: LocalDate? = null
        var end: LocalDate? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails at once, and a repeated key overwrites the earlier
                // value.
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> start = localDateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("start", "start", reader)
                2 -> end = localDateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("end", "end", reader)
                -1 -> {
                    // Unknown keys give -1 and are skipped together with their values, so extra
                    // fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the input throws here, after the whole object has been read.
        return CalendarWeek(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            start = start ?: throw Util.missingProperty("start", "start", reader),
            end = end ?: throw Util.missingProperty("end", "end", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CalendarWeek?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("start")
        localDateAdapter.toJson(writer, value.start)
        writer.name("end")
        localDateAdapter.toJson(writer, value.end)
        writer.endObject()
    }
}
