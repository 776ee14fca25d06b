package app.standings

/** What the standings screen shows: a message ([MessageKey]) or the tabs ([Standings]). */
interface TableCell
