package app.injuries

/** One row of a game's injury list: a team [Header] or a player's [Injury]. */
interface InjuryListItem
