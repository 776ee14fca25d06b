package app.table2

/** What a table row is linked to (a [PlayerLink]); a tap on the row hands it on. */
interface ItemId
