package com.selterex.domain.model.weather

import java.util.Locale

/**
 * Uses the scale the locale reads. A null value on that scale gives an empty string and never
 * falls back to the other scale. Example: celcius 22 with a German locale gives "22ºC".
 */
fun Temperature.forLocale(locale: Locale): String {
    val fahrenheit = locale.isFahrenheit()
    val temp = if (fahrenheit) this.fahrenheit else celcius
    return temp?.run {
        "${toInt()}º${if (fahrenheit) "F" else "C"}"
    } ?: ""
}

// Countries and regions that use Fahrenheit, as ISO 3166 alpha-2 and alpha-3 codes
private val fahrenheitCountryCodes = listOf(
    "us", "usa", // United States (Country/Region for en_US)
    "bz", "blz", // Belize
    "bm", "bmu", // Bermuda
    "bs", "bhs", // Bahamas
    "tc", "tca", // Turks and Caicos Islands
    "pw", "plw", // Palau
    "ky", "cym", // Cayman Islands
    "lr", "lbr", // Liberia
    "mh", "mhl", // Marshall Islands
    "ag", "atg", // Antigua and Barbuda
    "kn", "kna", // Saint Kitts and Nevis
    "fm", "fsm", // Micronesia
)

private val Locale.temperatureLetter: String
    get() = when {
        isFahrenheit() -> "F"
        else -> "C"
    }

/**
 * Country matching ignores case, so "US" and "usa" both count.
 */
private fun Locale.isFahrenheit(): Boolean {
    // A locale without a country defaults to Fahrenheit
    if (country.isNotBlank() &&
        !fahrenheitCountryCodes.contains(country.lowercase())
    ) {
        return false
    }

    return true
}
