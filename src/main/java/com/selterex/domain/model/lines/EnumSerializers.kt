package com.selterex.domain.model.lines

import app.serialization.CodedEnumSerializer

// Wire codes of the enums in this package; see CodedEnumSerializer.
object LineScopeSerializer : CodedEnumSerializer<LineScope>(LineScope::class.java)
object LineTypeSerializer : CodedEnumSerializer<LineType>(LineType::class.java)
object LineStatusSerializer : CodedEnumSerializer<LineStatus>(LineStatus::class.java)
