package app.table

import kotlinx.collections.immutable.ImmutableList

/** An entry of a table section: a header ([FetchTokenContinuation]) or a data [Row]. */
sealed interface TableItem

/** One cell of a header or data row. */
data class TableCell(val text: String)

/** A section header: its key, title, optional subtitle and the column titles. */
data class FetchTokenContinuation(
    val key: String,
    val text: String,
    val subtitle: String?,
    val items: ImmutableList<TableCell>,
) : TableItem

/** What a tap on a row opens: the row's team. */
data class QueryContinuation(val teamId: Int)

/**
 * The label column of a row: the name, its logo, the order number ([note], e.g. the rank), the text
 * after the name ([subtitle]) and whether the favourite icon shows ([highlighted]).
 */
data class Destination(
    val title: String,
    val logo: Int?,
    val note: String?,
    val subtitle: String?,
    val highlighted: Boolean,
)
