/*
 * Moshi adapter that converts an InjuryStatus to and from its key string. Unrecognised text reads
 * as null, and null writes as null.
 */
package com.selterex.data.serialization.adapter

import com.selterex.domain.response.InjuryStatus
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class InjuryStatusAdapter {
    @FromJson
    fun fromJson(str: String): InjuryStatus? {
        return InjuryStatus.entries.firstOrNull { it.key == str }
    }

    @ToJson
    fun toJson(result: InjuryStatus?): String? {
        return result?.key
    }
}
