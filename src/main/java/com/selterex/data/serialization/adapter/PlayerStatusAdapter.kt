/*
 * Moshi adapter that converts a PlayerStatus to and from its key string. An unmatched string reads
 * as null, and null writes as null.
 */
package com.selterex.data.serialization.adapter

import com.selterex.domain.model.player.PlayerStatus
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class PlayerStatusAdapter {
    @FromJson
    fun fromJson(str: String): PlayerStatus? {
        return PlayerStatus.entries.firstOrNull { it.key == str }
    }

    @ToJson
    fun toJson(status: PlayerStatus?): String? {
        return status?.key
    }
}
