package com.selterex.domain.model.game

/**
 * Uses idHeadshot when present; otherwise falls back to playerId.
 */
val GameAnalysis.Player.headshotId: String?
    get() = idHeadshot ?: playerId
