/*
 * Reads and writes a VerifyPurchaseResponse as a JSON object with keys "date" and "verified", and
 * both are required. Each value goes through a non-null String or Boolean delegate. An explicit
 * null throws as soon as it is read, while an absent key throws only after endObject, naming both
 * the property and the key. Keys it does not know are skipped, and a repeated key keeps the last
 * value. The date is kept as the raw string without being parsed.
 */
package com.selterex.domain.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class VerifyPurchaseResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VerifyPurchaseResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("date", "verified")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "date")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
        emptySet(), "verified")

    override fun fromJson(reader: JsonReader): VerifyPurchaseResponse? {
        var date: String? = null
        var verified: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The elvis operator turns a null from the delegate into an immediate failure
                // rather than leaving the field unset.
                0 -> date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date",
                        "date", reader)
                1 -> verified = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("verified",
                        "verified", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in argument order, so when both keys are missing the error names "date".
        return VerifyPurchaseResponse(
            date = date ?: throw Util.missingProperty("date", "date", reader),
            verified = verified ?: throw Util.missingProperty("verified", "verified", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: VerifyPurchaseResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("date")
        stringAdapter.toJson(writer, value.date)
        writer.name("verified")
        booleanAdapter.toJson(writer, value.verified)
        writer.endObject()
    }

    /**
     * The capacity of 44 is 21 for the prefix, 22 for VerifyPurchaseResponse and 1 for the
     * parenthesis.
     */
    public override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("VerifyPurchaseResponse").append(')')
        }
}
