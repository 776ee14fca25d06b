package com.selterex.data.serialization.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * Moshi adapter for booleans that arrive as numbers or strings:
 * 1, "1", "true" and "t" become true, other numbers and strings false.
 */
class BooleanAdapter {
    @FromJson
    fun fromJson(str: Any?): Boolean? {
        if (str is Number) {
            // toInt truncates, so 1.5 counts as true and 0.9 as false.
            return str.toInt() == 1
        }
        if (str is String) {
            return str == "1" || str == "true" || str == "t"
        }
        // Any other type, including null, yields null.
        return null
    }

    @ToJson
    fun toJson(value: Boolean?): Boolean? {
        return value
    }
}
