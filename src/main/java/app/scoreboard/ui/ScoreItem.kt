package app.scoreboard.ui

/** One row of a game's scoring plays: an [InningHeader] or a [BaseballScore]. */
interface ScoreItem
