/*
 * Reads and writes Odds as a JSON object with keys s, t, h and a. fromJson records in a bit mask
 * which keys appeared. When all four appeared it calls the constructor directly. Otherwise it
 * calls the Odds constructor that fills in default arguments, which is looked up once by
 * reflection and cached, so absent keys take their declared defaults.
 */
package com.selterex.domain.model.game

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OddsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Odds>() {
    private val options: JsonReader.Options = JsonReader.Options.of("s", "t", "h", "a")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "spread")

    @Volatile
    private var constructorRef: Constructor<Odds>? = null

    override fun fromJson(reader: JsonReader): Odds {
        var spread: String? = null
        var total: String? = null
        var homeMoneyLine: String? = null
        var awayMoneyLine: String? = null

        // Bits 0 to 3 stand for spread, total, home and away, and a set bit tells the default
        // constructor to use that parameter's default. Reading a key clears its bit, even when the
        // value is JSON null.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    spread = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    total = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    homeMoneyLine = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    awayMoneyLine = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                -1 -> {
                    // Unknown names are skipped together with their values, so extra keys do not
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This is -1 with the low four bits cleared, meaning all four keys were read. Example:
        // with only t present the mask is 0xFFFFFFFD, so bits 0, 2 and 3 stay set and spread,
        // homeMoneyLine and awayMoneyLine take their defaults.
        if (mask == 0xFFFFFFF0.toInt()) {
            return Odds(spread, total, homeMoneyLine, awayMoneyLine)
        }
        // The field is volatile, so a constructor stored by one thread is visible to the others.
        // Two threads on a first call may each look it up.
        var localConstructorRef = constructorRef
        if (localConstructorRef == null) {
            localConstructorRef = Odds::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            constructorRef = localConstructorRef
        }
        return localConstructorRef.newInstance(spread, total, homeMoneyLine, awayMoneyLine, mask, null)
    }

    /**
     * Writes all four names. Whether null values appear in the output depends on the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: Odds?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("s")
        nullableStringAdapter.toJson(writer, value.spread)
        writer.name("t")
        nullableStringAdapter.toJson(writer, value.total)
        writer.name("h")
        nullableStringAdapter.toJson(writer, value.homeMoneyLine)
        writer.name("a")
        nullableStringAdapter.toJson(writer, value.awayMoneyLine)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "Odds" + ")"
    }
}
