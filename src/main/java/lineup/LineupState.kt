package lineup

/** What the lineups tab shows: the teams' [Lineups], or a message in their place. */
interface LineupState
