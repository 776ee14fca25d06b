package penalties

/**
 * A header row. The view model fills both key and label with the period text.
 */
data class Period(
    val key: String,
    val label: String
) : PenaltyListItem
