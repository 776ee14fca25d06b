package app.game

/** Where the header's left team logo sits on screen (dp), which the team-logo tip points at. */
data class GameCardHighlight(val x: Float, val y: Float)
