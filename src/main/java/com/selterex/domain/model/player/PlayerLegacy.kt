package com.selterex.domain.model.player

/** The player of a stats row in the older stats responses: display name, position and jersey number. */
data class PlayerLegacy(
    val name: String? = null,
    val position: String? = null,
    val number: String? = null,
)
