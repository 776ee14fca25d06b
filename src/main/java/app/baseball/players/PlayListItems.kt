package app.baseball.players

/** One row of a game's play-by-play list (a play, a drive, an inning, a period, a pitch...). */
interface QueryContinuation

/** A row that heads a section of the play-by-play list (drive, inning or period), kept at the top while its rows scroll. */
interface Section
