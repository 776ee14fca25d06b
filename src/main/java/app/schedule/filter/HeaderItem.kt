package app.schedule.filter

/**
 * A header row in the schedule filter list.
 */
data class HeaderItem(
    /** Header label. */
    val label: String
) : ListItem {
    /**
     * Prints as "Header(...)" rather than with the class name.
     */
    override fun toString(): String = "Header(label=$label)"
}
