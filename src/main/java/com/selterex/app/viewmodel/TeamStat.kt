package com.selterex.app.viewmodel

/** One team's line of a team stat leaders list: its rank, the stat's value, its logo and the name shown. */
data class TeamStat(
    val rank: Int,
    val statValue: String,
    val teamLogoResId: Int?,
    val playerName: String,
)
