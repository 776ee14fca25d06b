package com.selterex.domain.model.ads

import app.serialization.CodedEnumSerializer
import com.selterex.domain.model.ads.ScheduleAdsConfig.AdLocations

// Wire codes of the enums in this package; see CodedEnumSerializer.
object AdLocationsSerializer : CodedEnumSerializer<AdLocations>(AdLocations::class.java)
