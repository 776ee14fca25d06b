/*
 * Holds a section's full label and the short column title drawn beside it.
 */
package app.teamstats

data class Header(
    val key: String,
    val label: String,
    val shortName: String,
)
