/*
 * Declares one CodedEnumSerializer object for each of seven game enums, each built from its enum's
 * Java class, for the model's serialized fields to name as their serializer.
 */
package com.selterex.domain.model.game

import app.serialization.CodedEnumSerializer

// Wire codes of the enums in this package; see CodedEnumSerializer.
object GameOutcomeSerializer : CodedEnumSerializer<GameOutcome>(GameOutcome::class.java)
/**
 * Each is an object, so every field that names it shares one instance.
 */
object GameSpreadOutcomeSerializer : CodedEnumSerializer<GameSpreadOutcome>(GameSpreadOutcome::class.java)
object VenueSurfaceSerializer : CodedEnumSerializer<VenueSurface>(VenueSurface::class.java)
object GameTotalOutcomeSerializer : CodedEnumSerializer<GameTotalOutcome>(GameTotalOutcome::class.java)
object GameStatusSerializer : CodedEnumSerializer<GameStatus>(GameStatus::class.java)
object GameTypeSerializer : CodedEnumSerializer<GameType>(GameType::class.java)
object VenueTypeSerializer : CodedEnumSerializer<VenueType>(VenueType::class.java)
