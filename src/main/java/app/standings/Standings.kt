/*
 * Holds the standings tabs as an immutable list, usable as a table cell.
 */
package app.standings

import kotlinx.collections.immutable.ImmutableList

data class Standings(val tabs: ImmutableList<Tab>) : TableCell
