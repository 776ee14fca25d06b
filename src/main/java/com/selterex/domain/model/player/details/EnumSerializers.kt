package com.selterex.domain.model.player.details

import app.serialization.CodedEnumSerializer

// Wire codes of the enums in this package; see CodedEnumSerializer.
object PlayerStatsCategoryTypeSerializer : CodedEnumSerializer<PlayerStatsCategoryType>(PlayerStatsCategoryType::class.java)
