/*
 * Lists the weather conditions an icon can show, each tagged with a wire name; encoding and
 * decoding go through WeatherIconSerializer, which also supplies each entry's key.
 */
package com.selterex.domain.model.weather

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = WeatherIconSerializer::class)
enum class WeatherIcon {
    @SerialName("cloudy") Cloudy,
    @SerialName("fog") Fog,
    @SerialName("hail") Hail,
    @SerialName("hazy") Hazy,
    @SerialName("hurricane") Hurricane,
    @SerialName("lightning-rainy") LightningRainy,
    @SerialName("lightning") Lightning,
    @SerialName("night-partly-cloudy") NightPartlyCloudy,
    /**
     * The wire name "night" differs from the entry name NightClear, so match on the annotation,
     * not the entry name.
     */
    @SerialName("night") NightClear,
    @SerialName("partly-cloudy") PartlyCloudy,
    @SerialName("partly-lightning") PartlyLightning,
    @SerialName("partly-rainy") PartlyRainy,
    @SerialName("partly-snowy-rainy") PartlySnowyRainy,
    @SerialName("partly-snowy") PartlySnowy,
    @SerialName("rainy") Rainy,
    @SerialName("snowy-rainy") SnowyRainy,
    @SerialName("snowy") Snowy,
    @SerialName("sunny") Sunny,
    @SerialName("windy") Windy,
    Unknown;

    /** The wire code. */
    val key: String get() = WeatherIconSerializer.code(this)
}
