/*
 * Holds a game's weather conditions as a kotlinx-serializable record, using short one-letter JSON
 * keys and decoding the icon through a custom serializer.
 */
package com.selterex.domain.model.game

import com.selterex.domain.model.weather.Temperature
import com.selterex.domain.model.weather.WeatherIcon
import com.selterex.domain.model.weather.WeatherIconSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so any key may be absent from input, and the properties are
 * mutable so they can be set after decoding.
 */
@Serializable
data class Weather(

    @SerialName("d")
    var description: String? = null, // Brief weather description

    @SerialName("w")
    var winds: String? = null,       // Wind information

    @SerialName("k")
    var isIndoors: Boolean = false,  // Whether the game is played indoors

    @Serializable(with = WeatherIconSerializer::class)
    @SerialName("j")
    var icon: WeatherIcon? = null,   // Icon for display

    @SerialName("t")
    var temperature: Temperature? = null

)
