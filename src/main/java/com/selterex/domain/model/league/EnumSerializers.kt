package com.selterex.domain.model.league

import app.serialization.CodedEnumSerializer

// Wire codes of the enums in this package; see CodedEnumSerializer.
object CollegeDivisionSerializer : CodedEnumSerializer<CollegeDivision>(CollegeDivision::class.java)
object SportSerializer : CodedEnumSerializer<Sport>(Sport::class.java)
