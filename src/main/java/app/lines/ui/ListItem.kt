package app.lines.ui

/** One row of the odds tab's list (labels, header, game, head-to-head or opening lines). */
interface ListItem
