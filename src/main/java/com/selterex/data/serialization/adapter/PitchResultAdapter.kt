/*
 * Moshi adapter that converts a PitchResult to and from its key string. The first entry whose key
 * equals the text wins; no match gives null.
 */
package com.selterex.data.serialization.adapter

import com.selterex.domain.model.game.plays.baseball.PitchResult
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class PitchResultAdapter {
    @FromJson
    fun fromJson(str: String): PitchResult? {
        return PitchResult.entries.firstOrNull { it.key == str }
    }

    @ToJson
    fun toJson(result: PitchResult?): String? {
        return result?.key
    }
}
