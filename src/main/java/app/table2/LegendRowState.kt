/*
 * Holds a legend row's text, optional note and LegendScreenLink target.
 */
package app.table2

import links.LegendScreenLink

data class LegendRowState(
    val link: LegendScreenLink,
    val text: String,
    val note: String?,
)
