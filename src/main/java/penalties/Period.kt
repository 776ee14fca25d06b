package penalties

/**
 * A header row. The label is the period text; the key adds the row's position, so a period that
 * comes back stays unique.
 */
data class Period(
    val key: String,
    val label: String
) : PenaltyListItem
