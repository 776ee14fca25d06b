package penalties

/** One row of a game's penalty list: a [Period] header or a [Penalty]. */
interface PenaltyListItem
