package com.selterex.domain.model.player

/** A player as the rosters, leader lists and stat rows name one. */
interface Player {
    val id: String?
    val idHeadshot: String?
    val first: String
    val last: String
    val position: String?
    val jersey: String?
}
