package com.selterex.domain.model.game

/**
 * The live block of a game in progress, shared by every sport (football `fblv`, baseball `bblv`,
 * the others `lv`). [period] is null or 0 until the first period starts; [flag] carries the
 * state the server marks between periods.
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

    /** Live before the first period has started. */
    val isPregame: Boolean
        get() = (period ?: 0) == 0

    /** The break between the halves, flagged `h` by the server. */
    val isHalftime: Boolean
        get() = flag == FLAG_HALFTIME

    companion object {
        const val FLAG_HALFTIME = "h"
    }
}
