package app.gamecells

/** A link to a player's details: the player id and the id of the player's team. */
data class PlayerRef(val id: String, val teamId: Int)
