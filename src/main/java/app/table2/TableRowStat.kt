/*
 * Holds an optional stat value and extra text with an advantage flag.
 */
package app.table2

data class TableRowStat(
    val value: String?,
    val extra: String?,
    val advantage: Boolean,
)
