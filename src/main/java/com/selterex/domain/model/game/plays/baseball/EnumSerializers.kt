package com.selterex.domain.model.game.plays.baseball

import app.serialization.CodedEnumSerializer

// Wire codes of the enums in this package; see CodedEnumSerializer.
object PitchResultSerializer : CodedEnumSerializer<PitchResult>(PitchResult::class.java)
