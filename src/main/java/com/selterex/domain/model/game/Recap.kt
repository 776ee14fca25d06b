package com.selterex.domain.model.game

/**
 * Falls back to playerId when no separate headshot id is set.
 */
val Recap.Performance.headshotId: String? get() = idHeadshot ?: playerId
