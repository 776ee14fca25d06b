package app.scoreboard.ui

import com.selterex.domain.model.game.plays.baseball.BaseballPlay
import com.selterex.domain.model.game.plays.baseball.Inning
import format.ordinal

/** The half inning's list key: its number and half. */
val Inning.key: String get() = "inning-${number ?: 0}-${if (bottom == true) "b" else "t"}"

/** "Top of the 3rd" or "Bottom of the 3rd". */
val Inning.label: String
    get() = (if (bottom == true) "Bottom of the " else "Top of the ") + (number ?: 0).ordinal()

/** A play has details to open when its pitches came with it. */
val BaseballPlay.hasDetails: Boolean get() = !pitches.isNullOrEmpty()
