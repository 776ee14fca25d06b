package app.table2

import a9.ItemKey

/**
 * note is nullable, while link and text are always required.
 */
data class LegendRowState(
    val link: ItemKey,
    val text: String,
    val note: String?,
)
