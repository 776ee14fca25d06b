package app.boxscore

/** One part of the box score's game list: a [Linescore], a section [Header], a stat [Row] or a [NotesSection]. */
interface BoxScoreSection
