/*
 * Holds one league season: its identity, its sport and the four dates that separate its pre-,
 * regular and post-season phases.
 */
package com.selterex.domain.model.league

import java.time.LocalDate

data class League(
    val id: Int,
    val name: String,
    val shortName: String,
    val season: String,
    val sport: Sport,
    val preSeasonStart: LocalDate,
    val regularSeasonStart: LocalDate,
    val postSeasonStart: LocalDate,
    val postSeasonEnd: LocalDate,
)
