/*
 * Moshi adapter that converts an InjuryPractice to and from its key string. Text matching no key
 * becomes null, and null writes as null.
 */
package com.selterex.data.serialization.adapter

import com.selterex.domain.response.InjuryPractice
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class InjuryPracticeAdapter {
    @FromJson
    fun fromJson(str: String): InjuryPractice? {
        return InjuryPractice.entries.firstOrNull { it.key == str }
    }

    @ToJson
    fun toJson(result: InjuryPractice?): String? {
        return result?.key
    }
}
