/*
 * Builds the lazy list content of the team stats tab from its state, as a LazyListScope receiver.
 * Each section's opponent-stats flag reaches both its header and rows, while its multiline flag
 * reaches only the rows.
 */
package com.selterex.app.compose.screen.team.stats

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope
import com.selterex.app.compose.component.table.TableDivider

// Adds, for every section, a divider, a sticky header and its rows with spacers between them.
private class TeamStatsTabSectionsLambda(
    private val state: TeamStatsTabState,
) : Function1<LazyListScope, Unit> {
    @OptIn(ExperimentalFoundationApi::class)
    override fun invoke(scope: LazyListScope) {
        state.sections.forEachIndexed { sectionIndex, section ->
            scope.item {
                // The first section's divider is hidden, so lines appear only between sections.
                TableDivider(visible = sectionIndex != 0)
            }
            // The header title is the item key, so section titles must be unique within the list.
            scope.stickyHeader(section.header.title) {
                TeamStatsHeader(state = section.header, hasOpponentStats = section.hasOpponentStats)
            }
            section.rows.forEachIndexed { rowIndex, row ->
                scope.item {
                    TeamStatsRow(
                        state = row,
                        hasOpponentStats = section.hasOpponentStats,
                        multiline = section.multiline
                    )
                }
                // With three rows, lastIndex is 2, so spacers follow rows 0 and 1 only; single-row
                // sections get none.
                if (rowIndex < section.rows.lastIndex) {
                    scope.item(content = TeamStatsTabLambda1.content)
                }
            }
        }
    }
}
