package u8

/** A row view of a scrolling stats table (its label part or its data part). */
interface StatsRow
