package com.selterex.domain.model.weather

import app.serialization.CodedEnumSerializer

// Wire codes of the enums in this package; see CodedEnumSerializer.
object WeatherIconSerializer : CodedEnumSerializer<WeatherIcon>(WeatherIcon::class.java)
