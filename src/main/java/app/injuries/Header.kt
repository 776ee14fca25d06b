package app.injuries

/** A header row showing the team name above its injuries. */
data class Header(val key: String, val teamName: String) : InjuryListItem
