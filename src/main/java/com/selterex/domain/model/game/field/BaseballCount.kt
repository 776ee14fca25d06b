package com.selterex.domain.model.game.field

/** Balls, strikes and outs as "2-1, 1 out"; null while no count is known. */
val BaseballFieldInfo.countString: String?
    get() = count?.let { "${it.balls}-${it.strikes}, ${it.outs} out" }
