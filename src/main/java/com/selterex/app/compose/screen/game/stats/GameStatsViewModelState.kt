/*
 * Turns a Game into the GameStatsState that the stats tab shows and writes it to the view model's
 * _stateFlow. The linescore yields at most one LinescoreItem. After it, each non-empty stat
 * section yields a SectionHeaderItem followed by one StatRowItem per stat, in source order. If
 * nothing is built, the previous items stay, and the empty message is chosen from the game
 * provider.
 */
package com.selterex.app.compose.screen.game.stats

import com.selterex.app.compose.component.table.TableCellState
import com.selterex.app.ext.model.teamName
import com.selterex.app.model.TeamAdvantage
import com.selterex.domain.model.game.Game
import com.selterex.domain.model.stats.game.order
import com.selterex.domain.model.stats.game.secondary
import com.sports.schedules.football.ncaa.R
import kotlinx.collections.immutable.toImmutableList

internal fun GameStatsViewModel.buildState(game: Game) {
    val items = buildList {
        // A null box score, a null linescore or an empty linescore adds no item. Each column gives
        // one cell to each of the three lists, so labels, away cells and home cells always have
        // the same length and line up by column. A missing label or value becomes an empty string.
        game.boxscore?.linescore?.takeIf { it.isNotEmpty() }?.let { linescore ->
            val labels = linescore.map { col ->
                LinescoreCell(text = col.label.orEmpty(), isBold = col.isBold)
            }.toImmutableList()
            val awayCells = linescore.map { col ->
                LinescoreCell(text = col.values?.away.orEmpty(), isBold = col.isBold)
            }.toImmutableList()
            val homeCells = linescore.map { col ->
                LinescoreCell(text = col.values?.home.orEmpty(), isBold = col.isBold)
            }.toImmutableList()
            add(
                LinescoreItem(
                    labels,
                    homeCells,
                    awayCells,
                ),
            )
        }

        game.boxscore?.stats?.forEachIndexed { sectionIndex, section ->
            if (section.stats.isEmpty()) return@forEachIndexed
            add(
                SectionHeaderItem(
                    id = "section-$sectionIndex",
                    label = section.label,
                    homeName = game.homeTeam?.teamName().orEmpty(),
                    awayName = game.awayTeam?.teamName().orEmpty(),
                ),
            )
            section.stats.forEachIndexed { statIndex, stat ->
                val advantage = TeamAdvantage.calculate(
                    awayValue = stat.awayValue,
                    homeValue = stat.homeValue,
                    statOrder = stat.order,
                )
                add(
                    StatRowItem(
                        home = TableCellState(
                            value = stat.homeValue,
                            isWinner = advantage == TeamAdvantage.Home,
                        ),
                        away = TableCellState(
                            value = stat.awayValue,
                            isWinner = advantage == TeamAdvantage.Away,
                        ),
                        key = "stat-$sectionIndex-$statIndex",
                        label = stat.label,
                        secondary = stat.secondary,
                    ),
                )
            }
        }
    }.toImmutableList()
    // Keep the previous items when the game has nothing to show
    val resolvedItems = items.ifEmpty { _stateFlow.value.items }
    _stateFlow.value = GameStatsState(
        items = resolvedItems,
        emptyMessageResId = if (resolvedItems.isEmpty()) {
            if (gameProvider.gameFlow().value.live?.hasLimitedCoverage == true)
                R.string.game_stats_not_available
            else if (gameProvider.isPreview())
                R.string.empty_string
            else
                R.string.game_empty_stats
        } else {
            null
        },
    )
}
