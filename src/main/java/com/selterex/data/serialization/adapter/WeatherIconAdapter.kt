/*
 * Moshi adapter that converts a WeatherIcon to and from its key string. A key matching no entry
 * reads as null, and null writes as null.
 */
package com.selterex.data.serialization.adapter

import com.selterex.domain.model.weather.WeatherIcon
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class WeatherIconAdapter {
    @FromJson
    fun fromJson(key: String): WeatherIcon? {
        return WeatherIcon.entries.firstOrNull { it.key == key }
    }

    @ToJson
    fun toJson(result: WeatherIcon?): String? {
        return result?.key
    }
}
