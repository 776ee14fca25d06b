/*
 * Turns the matchup state's item list into lazy list entries, choosing by each item's type whether
 * to emit a single row or a spacer, a sticky header and rows. Title and pitcher rows get a divider
 * styled by the next item's type. The list ends with a spacer unless its last item is an odds
 * group.
 */
package com.selterex.app.compose.screen.game.matchup

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope
import com.selterex.app.compose.component.table.TableComposables

/**
 * The divider content and the final check call state.items() again, so positions only line up if
 * those calls return the same list as the first one.
 */
internal class GameMatchupListBuilder(
    private val state: MatchupListState,
) : Function1<LazyListScope, Unit> {
    /**
     * stickyHeader is an experimental foundation API, hence the opt-in.
     */
    @OptIn(ExperimentalFoundationApi::class)
    override fun invoke(lazy: LazyListScope) {
        val items = state.items()
        // Each item keeps its own index so the divider content can look one item ahead.
        var index = 0
        items.forEach { item ->
            val position = index++
            when (item) {
                is MatchupTeamHeaderItem -> lazy.item(
                    key = item.id,
                    content = { MatchupComposables.MatchupInfoSection(item) },
                )

                is MatchupOddsHeaderItem -> {
                    // Spacers have no key, so their index serves as the key. The fixed header key
                    // allows only one odds header item, since lazy list keys must be unique.
                    lazy.item(content = OddsHeaderSpacer)
                    lazy.stickyHeader(key = "odds-header", content = OddsHeaderContent)
                }

                is MatchupTitleItem -> {
                    lazy.item(
                        key = item.id,
                        content = { MatchupComposables.MatchupOddsSection(item) },
                    )
                    lazy.item {
                        // True only when the next item is also a title. In [title, title,
                        // records], the first divider gets true and the second gets false, and
                        // getOrNull makes the last item false.
                        TableComposables.TableDivider(state.items().getOrNull(position + 1) is MatchupTitleItem)
                    }
                }

                is MatchupRecordsItem -> {
                    lazy.item(content = RecordsSpacer)
                    // The fixed key allows only one records item.
                    lazy.stickyHeader(
                        key = "records-header",
                        content = { MatchupComposables.MatchupRecordsHeader(item) },
                    )
                    lazy.item(
                        key = item.id,
                        content = { MatchupComposables.MatchupRecords(item) },
                    )
                }

                is MatchupHeaderItem -> {
                    lazy.item(content = HeaderSpacer)
                    lazy.stickyHeader(
                        key = item.id,
                        content = { MatchupComposables.MatchupHeader(item) },
                    )
                }

                is MatchupProbablePitchersRowState -> {
                    lazy.item(
                        key = item.id,
                        content = { MatchupComposables.MatchupProbablePitchers(item) },
                    )
                    lazy.item {
                        TableComposables.TableDivider(state.items().getOrNull(position + 1) is MatchupProbablePitchersRowState)
                    }
                }

                is MatchupOddsGroupItem -> {
                    lazy.item(content = OddsGroupSpacer)
                    lazy.stickyHeader(
                        key = item.header.id,
                        content = { TableComposables.TableHeader(item.header.title, item.header.firstLabel, item.header.secondLabel) },
                    )
                    // Spacers go only between rows, so three rows emit five entries. An empty
                    // group emits just its two spacers and header.
                    item.rows.forEachIndexed { rowIndex, row ->
                        lazy.item(
                            key = row.id,
                            content = { TableComposables.TableOddsRow(row.label, row.firstValue, row.secondValue, item.style, row.note) },
                        )
                        if (rowIndex < item.rows.lastIndex) {
                            lazy.item(content = OddsRowSpacer)
                        }
                    }
                    lazy.item(content = OddsGroupEndSpacer)
                }
            }
        }
        // An odds group already ends with its own spacer
        if (state.items().lastOrNull() !is MatchupOddsGroupItem) {
            // An empty list gets only this spacer, because lastOrNull returns null.
            lazy.item(content = TrailingSpacer)
        }
    }
}
