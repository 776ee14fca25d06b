package com.selterex.domain.model.player

/** What every kind of player row (roster, leader, batter, pitcher) carries. */
interface Player {
    val id: String?
    val idHeadshot: String?
    val first: String
    val last: String
    val position: String?
    val jersey: String?
}
