/*
 * Matchup bundles a game's matchup info, records, probable pitchers and stat sections, all
 * optional, and flattens them into one list for display.
 */
package app.gamedetails

import app.collections.ItemList
import app.lines.ui.ListItem

public data class Matchup(
    val matchupInfo: GameInfo? = null,
    val recordsInfo: StatsData? = null,
    val statSections: ItemList<ListItem>? = null,
    val probablePitchers: ItemList<ListItem>? = null,
) : ListItem, EmptyViewState {
    /**
     * Nulls are skipped; pitchers are appended before stat sections, unlike the constructor order,
     * and both lists are expanded element by element.
     */
    fun items(): ArrayList<Any> {
        return ArrayList<Any>().apply {
            matchupInfo?.let(this::add)
            recordsInfo?.let(this::add)
            probablePitchers?.let(this::addAll)
            statSections?.let(this::addAll)
        }
    }
}
