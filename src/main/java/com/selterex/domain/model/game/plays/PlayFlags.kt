package com.selterex.domain.model.game.plays

/** A play the flag (`f`) marks as a score ("s"). */
val Play.isScore: Boolean get() = flag == "s"

/** A play the flag (`f`) marks as a penalty ("p"). */
val Play.isPenalty: Boolean get() = flag == "p"
