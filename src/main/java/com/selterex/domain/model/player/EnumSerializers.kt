package com.selterex.domain.model.player

import app.serialization.CodedEnumSerializer

// Wire codes of the enums in this package; see CodedEnumSerializer.
object PlayerStatusSerializer : CodedEnumSerializer<PlayerStatus>(PlayerStatus::class.java)
