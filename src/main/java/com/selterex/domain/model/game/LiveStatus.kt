package com.selterex.domain.model.game

/**
 * The live part of a game that every sport's status shares. [flag] marks the phases without a
 * running clock: "p" before the start, "h" at halftime.
 */
interface LiveStatus {
    val time: String?
    val period: Int?
    val periodDisplay: String?
    val flag: String?
    val lastPlay: String?
    val delayDescription: String?
    val highlight: String?
    val powerPlayDescription: String?

    val isPregame: Boolean get() = flag == "p"
    val isHalftime: Boolean get() = flag == "h"
}
