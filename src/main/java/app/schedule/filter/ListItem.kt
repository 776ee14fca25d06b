package app.schedule.filter

/** A row of the schedule filter list: a header, a filter or a team. */
interface ListItem
