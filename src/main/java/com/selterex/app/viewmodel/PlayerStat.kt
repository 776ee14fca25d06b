package com.selterex.app.viewmodel

/**
 * One player's line of a stat leaders list: the stat's label and value, the player's name, number
 * and detail (such as the position), and the team by name or logo.
 */
data class PlayerStat(
    val label: String,
    val value: String,
    val name: String,
    val number: String?,
    val detail: String?,
    val teamName: String,
    val teamLogoRes: Int?,
)
