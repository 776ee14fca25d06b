package com.selterex.domain.response

import app.serialization.CodedEnumSerializer

// Wire codes of the enums in this package; see CodedEnumSerializer.
object InjuryPracticeSerializer : CodedEnumSerializer<InjuryPractice>(InjuryPractice::class.java)
object InjuryStatusSerializer : CodedEnumSerializer<InjuryStatus>(InjuryStatus::class.java)
